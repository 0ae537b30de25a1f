/*
 * Holds a PID and the storage home that owns it, and reaches a stored NamingObject through that
 * home instead of holding the object. Every operation casts the home to PersistentObjectHome and
 * passes the PID along, so a constructor or setPersistentLinks must set both fields before any
 * other call.
 */
package database.namingPersistence;

import namingPersistence.NamingObjectRef;

import org.omg.CosPersistentState.CatalogBase;
import org.omg.CosPersistentState.StorageHomeBase;
import org.omg.CosPersistentState.StorageObject;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.database.DatabaseCatalog;
import org.briratec.pss.connector.database.NotFoundException;
import org.briratec.pss.connector.database.PIDFactory;
import org.briratec.pss.connector.database.PersistentObjectHome;
import org.briratec.pss.connector.database.PersistentRef;

/**
 * Reference type for NamingObject.
 */

public class NamingObjectBaseRef
        implements NamingObjectRef, PersistentRef {


    private PID _pid;
    private StorageHomeBase _home_base;


    public NamingObjectBaseRef() {
    }


    /**
     * The PID here is a full one, so the catalog can find the owning home from the PID alone.
     */
    public NamingObjectBaseRef( byte[] pid, CatalogBase catalog ) {
        _pid = PIDFactory.pid_byte_to_pid( pid );
        _home_base = ( ( DatabaseCatalog ) catalog ).find_home_base( _pid );
    }


    /**
     * The home is assigned first because the next line reads the home's own PID to widen the short
     * PID into a full one.
     */
    public NamingObjectBaseRef( byte[] s_pid, StorageHomeBase home ) {
        _home_base = home;
        _pid = PIDFactory.short_pid_to_pid( s_pid, ( ( PersistentObjectHome ) _home_base ).getPID() );
    }


    /**
     * With NamingObjectHomeBase as the home, a missing object comes back as null rather than as an
     * exception.
     */
    public StorageObject deref() {
        return ( ( PersistentObjectHome ) _home_base ).deref( _pid );
    }


    /**
     * A NotFoundException from the home is swallowed, so destroying an object that is already gone
     * returns quietly.
     */
    public void destroy_object() {
        try {
            ( ( PersistentObjectHome ) _home_base ).remove_storage_type( _pid );
        } catch (NotFoundException ex) {
        }
    }


    public boolean object_exists() {
        return ( ( PersistentObjectHome ) _home_base ).is_stored( _pid );
    }


    public byte[] get_pid() {
        return _pid.value();
    }


    public byte[] get_short_pid() {
        return _pid.short_value();
    }


    public StorageHomeBase get_storage_home() {
        return _home_base;
    }


    public void setPersistentLinks( StorageHomeBase home_base, PID pid ) {
        _home_base = home_base;
        _pid = pid;
    }


    /**
     * Replaces only the PID; the home stays as it was.
     */
    public void update( byte[] pidValue ) {
        _pid = PIDFactory.pid_byte_to_pid( pidValue );
    }

}
