/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector.memory;

/**
 * A catalog whose objects live as long as this process.
 */
public class MemoryCatalog extends MemoryCatalogBase
{
    /**
     * @param access_mode 1 for read-write, 0 for read-only.
     */
    public MemoryCatalog (org.omg.CORBA.ORB orb, short access_mode)
    {
        super (orb, access_mode);
    }
}
