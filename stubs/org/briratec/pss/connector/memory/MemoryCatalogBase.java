/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector.memory;

import org.omg.CosPersistentState.StorageHomeBase;
import org.omg.CosPersistentState.StorageObject;
import org.briratec.pss.connector.ConnectorCatalog;
import org.briratec.pss.connector.PID;

/**
 * The memory connector's store: the PIDs of the objects stored in this process. The objects
 * themselves are the incarnations that their homes keep.
 */
public abstract class MemoryCatalogBase extends ConnectorCatalog
{
    private final java.util.Set _stored = java.util.Collections.synchronizedSet (new java.util.HashSet ());

    protected MemoryCatalogBase (org.omg.CORBA.ORB orb, short access_mode)
    {
        super (orb, access_mode, "memory");
    }

    protected void link (StorageHomeBase home, PID home_pid)
    {
        ((PersistentObjectHome) home).setPersistentLinks (this, home_pid);
    }

    /**
     * @return a new object of the given PSDL id with a new PID in the home, stored at once.
     */
    public StorageObject create_object (StorageHomeBase home, String psdl_id)
    {
        PersistentObject obj = (PersistentObject) instantiate (psdl_id);
        obj.setPersistentLinks (new_pid (((PersistentObjectHome) home).getPID ()), home);
        _stored.add (obj.getPID ());
        return (StorageObject) obj;
    }

    public void delete (PID home_pid, PID pid) throws NotFoundException
    {
        if (!_stored.remove (pid))
            throw new NotFoundException ();
    }

    public boolean stored (PID home_pid, PID pid)
    {
        return _stored.contains (pid);
    }
}
