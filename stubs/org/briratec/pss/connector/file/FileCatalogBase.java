/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector.file;

import java.util.Map;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosPersistentState.StorageHomeBase;
import org.omg.CosPersistentState.StorageObject;
import org.briratec.pss.connector.ConnectorCatalog;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.PersistenceException;

/**
 * The file connector's store: one file holding a map from each stored object's PID to its entry,
 * the bytes that the object wrote. Every call reads the file anew, and every change writes it
 * whole, so catalogs on the same path see each other's writes.
 */
public abstract class FileCatalogBase extends ConnectorCatalog
{
    private final java.io.File _file;

    protected FileCatalogBase (org.omg.CORBA.ORB orb, short access_mode, String path)
    {
        super (orb, access_mode, "file");
        _file = new java.io.File (path);
    }

    protected void link (StorageHomeBase home, PID home_pid)
    {
        ((PersistentObjectHome) home).setPersistentLinks (this, home_pid);
    }

    /**
     * @return a new object of the given PSDL id with a new PID in the home; it is stored on its
     *     first flush.
     */
    public StorageObject create_object (StorageHomeBase home, String psdl_id)
    {
        PersistentObject obj = (PersistentObject) instantiate (psdl_id);
        obj.setPersistentLinks (new_pid (((PersistentObjectHome) home).getPID ()), home);
        return (StorageObject) obj;
    }

    public StorageObject create_empty_object (StorageHomeBase home, String psdl_id)
    {
        return create_object (home, psdl_id);
    }

    /**
     * @return a new object of the given PSDL id holding the stored entry of the short PID.
     */
    public StorageObject incarnate (StorageHomeBase home, byte[] short_pid, String psdl_id)
        throws NotFoundException
    {
        PID home_pid = ((PersistentObjectHome) home).getPID ();
        PID pid = PIDFactory.short_pid_to_pid (short_pid, home_pid);
        InputStream input = entry (home_pid, pid);
        PersistentObject obj = (PersistentObject) instantiate (psdl_id);
        obj.setPersistentLinks (pid, home);
        obj.read (input);
        return (StorageObject) obj;
    }

    /**
     * @return a FileKeyBag for each stored entry of the home, in the order they were first stored.
     */
    public java.util.Enumeration getSequentialAccess (PID home_pid)
    {
        java.util.Vector bags = new java.util.Vector ();
        for (Object item : load ().entrySet ())
        {
            Map.Entry stored = (Map.Entry) item;
            PID pid = (PID) stored.getKey ();
            if (pid.home_id ().equals (home_pid.home_id ()))
            {
                FileKeyBag bag = new FileKeyBag ();
                bag.short_pid = pid.short_value ();
                bag.input = new org.jacorb.orb.CDRInputStream (_orb, (byte[]) stored.getValue ());
                bags.add (bag);
            }
        }
        return bags.elements ();
    }

    public InputStream entry (PID home_pid, PID pid) throws NotFoundException
    {
        byte[] data = (byte[]) load ().get (pid);
        if (data == null)
            throw new NotFoundException ();
        return new org.jacorb.orb.CDRInputStream (_orb, data);
    }

    public OutputStream create_new_entry (PID home_pid, PID pid)
    {
        return _orb.create_output_stream ();
    }

    /**
     * Stores what was written to the output as the entry of the PID, on disk at once.
     */
    public synchronized void entry (PID home_pid, PID pid, OutputStream output)
    {
        Map entries = load ();
        entries.put (pid, ((org.jacorb.orb.CDROutputStream) output).getBufferCopy ());
        save (entries);
    }

    public synchronized void delete (PID home_pid, PID pid) throws NotFoundException
    {
        Map entries = load ();
        if (entries.remove (pid) == null)
            throw new NotFoundException ();
        save (entries);
    }

    public boolean stored (PID home_pid, PID pid)
    {
        return load ().containsKey (pid);
    }

    private synchronized Map load ()
    {
        if (!_file.exists ())
            return new java.util.LinkedHashMap ();
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream (new java.io.FileInputStream (_file)))
        {
            return (Map) in.readObject ();
        }
        catch (java.io.IOException | ClassNotFoundException ex)
        {
            throw new PersistenceException (_file + ": " + ex, 0, CompletionStatus.COMPLETED_NO);
        }
    }

    private void save (Map entries)
    {
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream (new java.io.FileOutputStream (_file)))
        {
            out.writeObject (entries);
        }
        catch (java.io.IOException ex)
        {
            throw new PersistenceException (_file + ": " + ex, 0, CompletionStatus.COMPLETED_NO);
        }
    }
}
