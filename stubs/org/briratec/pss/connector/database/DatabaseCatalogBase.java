/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosPersistentState.StorageHomeBase;
import org.omg.CosPersistentState.StorageObject;
import org.briratec.pss.connector.ConnectorCatalog;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.PersistenceException;

/**
 * The database connector's store: one table for each home, named by the home's PSDL id, keyed by
 * the short PID, with one column for each home member holding that member's encoded bytes.
 */
public abstract class DatabaseCatalogBase extends ConnectorCatalog
{
    private final java.sql.Connection _connection;

    protected DatabaseCatalogBase (org.omg.CORBA.ORB orb, short access_mode, String url)
    {
        super (orb, access_mode, "database");
        try
        {
            _connection = java.sql.DriverManager.getConnection (url);
        }
        catch (SQLException ex)
        {
            throw failure (ex);
        }
    }

    protected void link (StorageHomeBase home, PID home_pid)
    {
        ((PersistentObjectHome) home).setPersistentLinks (this, home_pid);
        StringBuilder sql = new StringBuilder ("CREATE TABLE IF NOT EXISTS " + table (home_pid) + " (pid VARBINARY PRIMARY KEY");
        for (String member : ((PersistentObjectHome) home).getHomeMembers ())
            sql.append (", \"" + member + "\" VARBINARY");
        try (PreparedStatement st = statement (sql + ")"))
        {
            st.execute ();
        }
        catch (SQLException ex)
        {
            throw failure (ex);
        }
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
     * @return a new object of the given PSDL id holding the stored row of the short PID.
     */
    public StorageObject incarnate (StorageHomeBase home, byte[] short_pid, String psdl_id)
        throws NotFoundException
    {
        PersistentObjectHome owner = (PersistentObjectHome) home;
        PID pid = PIDFactory.short_pid_to_pid (short_pid, owner.getPID ());
        InputStream[] input = read (owner.getPID (), pid, owner.getHomeMembers ().length);
        PersistentObject obj = (PersistentObject) instantiate (psdl_id);
        obj.setPersistentLinks (pid, home);
        obj.read (input);
        return (StorageObject) obj;
    }

    /**
     * @return the PID of the first row of the home whose key members hold the keys' values.
     */
    public PID find (PID home_pid, KeyBag[] keys) throws NotFoundException
    {
        StringBuilder sql = new StringBuilder ("SELECT pid FROM " + table (home_pid) + " WHERE TRUE");
        byte[][] values = new byte[keys.length][];
        for (int i = 0; i < keys.length; i++)
        {
            sql.append (" AND \"" + keys[i].name + "\" = ?");
            values[i] = bytes (keys[i].value);
        }
        try (PreparedStatement st = statement (sql + " ORDER BY _ROWID_", values); ResultSet rs = st.executeQuery ())
        {
            if (!rs.next ())
                throw new NotFoundException ();
            return PIDFactory.short_pid_to_pid (rs.getBytes (1), home_pid);
        }
        catch (SQLException ex)
        {
            throw failure (ex);
        }
    }

    /**
     * @return one stream for each of the first count home members of the PID's row.
     */
    public InputStream[] read (PID home_pid, PID pid, int count) throws NotFoundException
    {
        try (PreparedStatement st = statement ("SELECT * FROM " + table (home_pid) + " WHERE pid = ?", pid.short_value ());
             ResultSet rs = st.executeQuery ())
        {
            if (!rs.next ())
                throw new NotFoundException ();
            InputStream[] input = new InputStream[count];
            for (int i = 0; i < count; i++)
                input[i] = new org.jacorb.orb.CDRInputStream (_orb, rs.getBytes (i + 2));
            return input;
        }
        catch (SQLException ex)
        {
            throw failure (ex);
        }
    }

    /**
     * Inserts the PID's row, or replaces it, with one home member from each stream.
     */
    public void write (PID home_pid, PID pid, OutputStream[] output)
    {
        byte[][] values = new byte[output.length + 1][];
        values[0] = pid.short_value ();
        StringBuilder sql = new StringBuilder ("MERGE INTO " + table (home_pid) + " KEY (pid) VALUES (?");
        for (int i = 0; i < output.length; i++)
        {
            values[i + 1] = bytes (output[i]);
            sql.append (", ?");
        }
        try (PreparedStatement st = statement (sql + ")", values))
        {
            st.executeUpdate ();
        }
        catch (SQLException ex)
        {
            throw failure (ex);
        }
    }

    public void remove (PID home_pid, PID pid) throws NotFoundException
    {
        try (PreparedStatement st = statement ("DELETE FROM " + table (home_pid) + " WHERE pid = ?", pid.short_value ()))
        {
            if (st.executeUpdate () == 0)
                throw new NotFoundException ();
        }
        catch (SQLException ex)
        {
            throw failure (ex);
        }
    }

    public boolean stored (PID home_pid, PID pid)
    {
        try (PreparedStatement st = statement ("SELECT pid FROM " + table (home_pid) + " WHERE pid = ?", pid.short_value ());
             ResultSet rs = st.executeQuery ())
        {
            return rs.next ();
        }
        catch (SQLException ex)
        {
            throw failure (ex);
        }
    }

    private PreparedStatement statement (String sql, byte[]... values) throws SQLException
    {
        PreparedStatement st = _connection.prepareStatement (sql);
        for (int i = 0; i < values.length; i++)
            st.setBytes (i + 1, values[i]);
        return st;
    }

    private static String table (PID home_pid)
    {
        return "\"" + home_pid.home_id () + "\"";
    }

    private static byte[] bytes (OutputStream output)
    {
        return ((org.jacorb.orb.CDROutputStream) output).getBufferCopy ();
    }

    private static PersistenceException failure (SQLException ex)
    {
        return new PersistenceException (ex.getMessage (), 0, CompletionStatus.COMPLETED_NO);
    }
}
