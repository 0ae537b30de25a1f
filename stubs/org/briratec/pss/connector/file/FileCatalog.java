/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector.file;

/**
 * A catalog that keeps every entry in one file; a new catalog on the same path reads them back.
 */
public class FileCatalog extends FileCatalogBase
{
    /**
     * @param access_mode 1 for read-write, 0 for read-only.
     * @param path the file; it is made on the first write.
     */
    public FileCatalog (org.omg.CORBA.ORB orb, short access_mode, String path)
    {
        super (orb, access_mode, path);
    }
}
