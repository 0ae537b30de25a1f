package namingPersistence;

/**
 * Reference to a stored named object reference; deref() gives its incarnation.
 */
public interface NamingObjectRef extends org.omg.CosPersistentState.StorageObjectRef
{
}
