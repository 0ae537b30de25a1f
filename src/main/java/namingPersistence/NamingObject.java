package namingPersistence;

/**
 * Stored object reference, kept under its component name.
 */
public interface NamingObject extends org.omg.CosPersistentState.StorageObject
{
  String componentName ( );

  org.omg.CORBA.Object namingObj ( );
}
