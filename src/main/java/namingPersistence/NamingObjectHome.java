package namingPersistence;

import org.omg.CosPersistentState.NotFound;

/**
 * Storage home of named object references.
 */
public interface NamingObjectHome extends org.omg.CosPersistentState.StorageHomeBase
{
  NamingObject create ( String componentName, org.omg.CORBA.Object namingObj );

  /**
   * @throws NotFound when no stored object has this name.
   */
  NamingObject find_by_componentName ( String componentName ) throws NotFound;

  /**
   * @return null when no stored object has this name.
   */
  NamingObjectRef find_ref_by_componentName ( String componentName );
}
