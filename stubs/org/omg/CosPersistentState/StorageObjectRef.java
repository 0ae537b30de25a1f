/*
 * Stand-in for the OMG persistent state service API (CosPersistentState), which no package
 * registry serves: only the members that this project calls.
 */
package org.omg.CosPersistentState;

/**
 * A reference to a stored object, resolved to its incarnation by deref.
 */
public interface StorageObjectRef
{
    StorageObject deref ();

    void destroy_object ();

    boolean object_exists ();

    byte[] get_pid ();

    byte[] get_short_pid ();

    StorageHomeBase get_storage_home ();
}
