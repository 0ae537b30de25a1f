package namingPersistence;

/**
 * Stored naming context of another naming service, kept under its component name.
 */
public interface ProxyNamingContext extends org.omg.CosPersistentState.StorageObject
{
  String componentName ( );

  org.omg.CosNaming.NamingContext ctx ( );
}
