package namingPersistence;

/**
 * Reference to a stored proxy naming context; deref() gives its incarnation.
 */
public interface ProxyNamingContextRef extends org.omg.CosPersistentState.StorageObjectRef
{
}
