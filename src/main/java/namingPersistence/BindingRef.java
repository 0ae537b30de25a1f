package namingPersistence;

/**
 * Reference to a stored binding; deref() gives its incarnation.
 */
public interface BindingRef extends org.omg.CosPersistentState.StorageObjectRef
{
}
