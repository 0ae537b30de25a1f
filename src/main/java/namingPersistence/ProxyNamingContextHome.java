package namingPersistence;

import org.omg.CosPersistentState.NotFound;

/**
 * Storage home of proxy naming contexts.
 */
public interface ProxyNamingContextHome extends org.omg.CosPersistentState.StorageHomeBase
{
  ProxyNamingContext create ( String componentName, org.omg.CosNaming.NamingContext ctx );

  /**
   * @throws NotFound when no stored proxy naming context has this name.
   */
  ProxyNamingContext find_by_componentName ( String componentName ) throws NotFound;

  /**
   * @return null when no stored proxy naming context has this name.
   */
  ProxyNamingContextRef find_ref_by_componentName ( String componentName );
}
