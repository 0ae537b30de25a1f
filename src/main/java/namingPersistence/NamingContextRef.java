package namingPersistence;

/**
 * Reference to a stored naming context; deref() gives its incarnation.
 */
public interface NamingContextRef extends org.omg.CosPersistentState.StorageObjectRef
{
}
