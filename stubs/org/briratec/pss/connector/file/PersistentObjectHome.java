/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector.file;

import org.briratec.pss.connector.PID;

/**
 * A storage home of the file connector.
 */
public interface PersistentObjectHome
{
    PID getPID ();

    void setPersistentLinks (org.omg.CosPersistentState.CatalogBase catalog, PID pid);

    void remove_storage_type (PID pid) throws NotFoundException;

    boolean is_stored (PID pid);

    org.omg.CosPersistentState.StorageObject deref (PID pid);

    void refresh (PersistentObject storage_type);

    void flush (PersistentObject storage_type);
}
