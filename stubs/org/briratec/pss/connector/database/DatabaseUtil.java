/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector.database;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosPersistentState.StorageHomeBase;
import org.omg.CosPersistentState.StorageObjectRef;

/**
 * Streams for home members and keys, and the encoding of references to stored objects.
 */
public class DatabaseUtil
{
    /**
     * @return count key bags, each with a fresh value stream.
     */
    public static KeyBag[] keys (int count)
    {
        KeyBag[] keys = new KeyBag[count];
        for (int i = 0; i < count; i++)
        {
            keys[i] = new KeyBag ();
            keys[i].value = new org.jacorb.orb.CDROutputStream ();
        }
        return keys;
    }

    /**
     * @return count fresh streams, one for each home member.
     */
    public static OutputStream[] outputArray (int count)
    {
        OutputStream[] output = new OutputStream[count];
        for (int i = 0; i < count; i++)
            output[i] = new org.jacorb.orb.CDROutputStream ();
        return output;
    }

    /**
     * Writes the reference as the full PID of the object it designates.
     */
    public static void marshalRef (StorageObjectRef ref, OutputStream output)
    {
        org.omg.CORBA.OctetSeqHelper.write (output, ref.get_pid ());
    }

    /**
     * Reads a reference that marshalRef wrote; it is made by the home that owns its PID, found in
     * the catalog of the given home.
     */
    public static StorageObjectRef unmarshalRef (StorageObjectRef ref, InputStream input, StorageHomeBase home)
    {
        byte[] pid = org.omg.CORBA.OctetSeqHelper.read (input);
        StorageHomeBase owner = ((DatabaseCatalog) home.get_catalog ()).find_home_base (PIDFactory.pid_byte_to_pid (pid));
        return ((PersistentObjectHome) owner).create_reference (pid);
    }
}
