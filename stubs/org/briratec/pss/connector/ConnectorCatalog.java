/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector;

import org.omg.CosPersistentState.CatalogBase;
import org.omg.CosPersistentState.NotFound;
import org.omg.CosPersistentState.StorageHomeBase;

/**
 * What the three connectors' catalogs share: the access mode, and the homes, which are made on
 * first use from their PSDL id. "PSDL:namingPersistence/NamingObjectHomeBase:1.0" is class
 * namingPersistence.NamingObjectHomeBase in the connector's package, and so are storage objects.
 */
public abstract class ConnectorCatalog implements CatalogBase
{
    protected final org.omg.CORBA.ORB _orb;

    private final short _access_mode;

    private final String _connector;

    private final java.util.HashMap _homes = new java.util.HashMap ();

    protected ConnectorCatalog (org.omg.CORBA.ORB orb, short access_mode, String connector)
    {
        _orb = orb;
        _access_mode = access_mode;
        _connector = connector;
    }

    public short access_mode ()
    {
        return _access_mode;
    }

    public synchronized StorageHomeBase find_storage_home (String storage_home_id) throws NotFound
    {
        StorageHomeBase home = (StorageHomeBase) _homes.get (storage_home_id);
        if (home == null)
        {
            try
            {
                home = (StorageHomeBase) instantiate (storage_home_id);
            }
            catch (PersistenceException | ClassCastException ex)
            {
                throw new NotFound ();
            }
            link (home, new PID (storage_home_id, new byte[0]));
            _homes.put (storage_home_id, home);
        }
        return home;
    }

    /**
     * @return the home that owns the given PID, opened if nobody asked for it yet.
     */
    public StorageHomeBase find_home_base (PID pid)
    {
        try
        {
            return find_storage_home (pid.home_id ());
        }
        catch (NotFound ex)
        {
            throw new PersistenceException ("No home " + pid.home_id () + ".", 0,
                org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }

    /**
     * Gives a new home its catalog and PID, and readies its store.
     */
    protected abstract void link (StorageHomeBase home, PID home_pid);

    protected java.lang.Object instantiate (String psdl_id)
    {
        try
        {
            String name = psdl_id.substring ("PSDL:".length (), psdl_id.lastIndexOf (':')).replace ('/', '.');
            return Class.forName (_connector + "." + name).getDeclaredConstructor ().newInstance ();
        }
        catch (ReflectiveOperationException | RuntimeException ex)
        {
            throw new PersistenceException ("No type " + psdl_id + ".", 0,
                org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }

    /**
     * @return a PID in the given home whose short part is a random UUID, so it equals no stored one.
     */
    protected PID new_pid (PID home_pid)
    {
        java.util.UUID uuid = java.util.UUID.randomUUID ();
        return new PID (home_pid.home_id (), java.nio.ByteBuffer.allocate (16)
            .putLong (uuid.getMostSignificantBits ()).putLong (uuid.getLeastSignificantBits ()).array ());
    }
}
