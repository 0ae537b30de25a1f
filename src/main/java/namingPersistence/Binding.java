package namingPersistence;

/**
 * Stored binding, kept under its component name.
 */
public interface Binding extends org.omg.CosPersistentState.StorageObject
{
  String componentName ( );
}
