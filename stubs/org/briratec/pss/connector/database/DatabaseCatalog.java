/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector.database;

/**
 * A catalog that keeps each home in one table of a database reached through JDBC.
 */
public class DatabaseCatalog extends DatabaseCatalogBase
{
    /**
     * @param access_mode 1 for read-write, 0 for read-only.
     * @param url the JDBC URL of the database, e.g. jdbc:h2:./names.
     */
    public DatabaseCatalog (org.omg.CORBA.ORB orb, short access_mode, String url)
    {
        super (orb, access_mode, url);
    }
}
