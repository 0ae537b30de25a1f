/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector.file;

/**
 * A storage object that the file connector keeps: it writes its state to one entry and reads it
 * back in the same order.
 */
public interface PersistentObject
{
    org.briratec.pss.connector.PID getPID ();

    void setPersistentLinks (org.briratec.pss.connector.PID pid, org.omg.CosPersistentState.StorageHomeBase home_base);

    void read (org.omg.CORBA.portable.InputStream input);

    void write (org.omg.CORBA.portable.OutputStream output);

    void refreshIncarnation ();

    void flushIncarnation ();
}
