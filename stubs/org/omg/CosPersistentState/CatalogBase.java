/*
 * Stand-in for the OMG persistent state service API (CosPersistentState), which no package
 * registry serves: only the members that this project calls.
 */
package org.omg.CosPersistentState;

/**
 * A catalog: the set of storage homes of one store, opened in one access mode.
 */
public interface CatalogBase
{
    /**
     * @return 1 when the catalog was opened read-write, 0 when read-only.
     */
    short access_mode ();

    /**
     * @param storage_home_id the PSDL id of the home, e.g. "PSDL:namingPersistence/NamingObjectHomeBase:1.0".
     * @return the catalog's home of that id.
     * @exception NotFound if the catalog has no home of that id.
     */
    StorageHomeBase find_storage_home (String storage_home_id) throws NotFound;
}
