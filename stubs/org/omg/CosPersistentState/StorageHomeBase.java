/*
 * Stand-in for the OMG persistent state service API (CosPersistentState), which no package
 * registry serves: only the members that this project calls.
 */
package org.omg.CosPersistentState;

/**
 * A storage home: creates and finds the storage objects of one type within a catalog.
 */
public interface StorageHomeBase
{
    java.lang.Object find_by_short_pid (byte[] short_pid) throws NotFound;

    CatalogBase get_catalog ();
}
