/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector.database;

/**
 * A storage object that the database connector keeps: one stream for each member of its home.
 */
public interface PersistentObject
{
    org.briratec.pss.connector.PID getPID ();

    void setPersistentLinks (org.briratec.pss.connector.PID pid, org.omg.CosPersistentState.StorageHomeBase home_base);

    void read (org.omg.CORBA.portable.InputStream[] input);

    void write (org.omg.CORBA.portable.OutputStream[] output);

    void refreshIncarnation ();

    void flushIncarnation ();
}
