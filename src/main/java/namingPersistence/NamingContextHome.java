package namingPersistence;

import org.omg.CosPersistentState.NotFound;

/**
 * Storage home of naming contexts.
 */
public interface NamingContextHome extends org.omg.CosPersistentState.StorageHomeBase
{
  NamingContext create ( String componentName, NamingContextRef[] nc_children, NamingObjectRef[] no_children,
      ProxyNamingContextRef[] pnc_children );

  /**
   * @throws NotFound when no stored naming context has this name.
   */
  NamingContext find_by_componentName ( String componentName ) throws NotFound;

  /**
   * @return null when no stored naming context has this name.
   */
  NamingContextRef find_ref_by_componentName ( String componentName );
}
