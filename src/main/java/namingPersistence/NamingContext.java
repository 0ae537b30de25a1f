package namingPersistence;

/**
 * Stored naming context: its component name and the references to its children.
 */
public interface NamingContext extends org.omg.CosPersistentState.StorageObject
{
  String componentName ( );

  NamingContextRef[] nc_children ( );

  NamingObjectRef[] no_children ( );

  ProxyNamingContextRef[] pnc_children ( );
}
