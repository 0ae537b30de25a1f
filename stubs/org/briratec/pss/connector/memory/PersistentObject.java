/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector.memory;

/**
 * A storage object that the memory connector keeps.
 */
public interface PersistentObject
{
    org.briratec.pss.connector.PID getPID ();

    void setPersistentLinks (org.briratec.pss.connector.PID pid, org.omg.CosPersistentState.StorageHomeBase home_base);
}
