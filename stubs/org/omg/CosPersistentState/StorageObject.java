/*
 * Stand-in for the OMG persistent state service API (CosPersistentState), which no package
 * registry serves: only the members that this project calls.
 */
package org.omg.CosPersistentState;

/**
 * An incarnation of a stored object.
 */
public interface StorageObject
{
    void destroy_object ();

    boolean object_exists ();

    byte[] get_pid ();

    byte[] get_short_pid ();

    StorageHomeBase get_storage_home ();
}
