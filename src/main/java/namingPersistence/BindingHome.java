package namingPersistence;

import org.omg.CosPersistentState.NotFound;

/**
 * Storage home of bindings.
 */
public interface BindingHome extends org.omg.CosPersistentState.StorageHomeBase
{
  Binding create ( String componentName );

  /**
   * @throws NotFound when no stored binding has this name.
   */
  Binding find_by_componentName ( String componentName ) throws NotFound;

  /**
   * @return null when no stored binding has this name.
   */
  BindingRef find_ref_by_componentName ( String componentName );
}
