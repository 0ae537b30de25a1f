/*
 * Storage home that creates, finds, loads, writes and removes NamingObjectBase records through a
 * DatabaseCatalogBase. Each record is addressed by this home's PID plus the object's PID.
 * setPersistentLinks must run first, because most methods use _catalog and _pid. Objects returned
 * by find_by_short_pid, find_by_componentName or any _create/create overload are kept in an
 * incarnation list, so a repeated lookup of the same short PID returns the same Java instance.
 * refresh and flush move the members named in _home_members between an object and the store as
 * arrays of CORBA streams.
 */
package database.namingPersistence;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.PERSIST_STORE;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.database.DatabaseCatalogBase;
import org.briratec.pss.connector.database.DatabaseUtil;
import org.briratec.pss.connector.database.KeyBag;
import org.briratec.pss.connector.database.PersistentObject;
import org.briratec.pss.connector.database.PersistentObjectHome;

/**
 * Storage Home class for NamingObjectBase.
 *
 * @see NamingObjectBase
 */

public class NamingObjectHomeBase extends org.omg.CORBA.LocalObject
        implements namingPersistence.NamingObjectHome, PersistentObjectHome {


    /* Incarnation table: the persistent objects already loaded or
     * created through this home.
     */
    private final java.util.ArrayList _incarnations;
    private org.omg.CosPersistentState.CatalogBase _catalog;
    /**
     * This home's own PID scopes every find, read, write, remove and stored call on the catalog,
     * and references use it to widen short PIDs.
     */
    private PID _pid;


    public NamingObjectHomeBase() {
        _incarnations = new java.util.ArrayList();
    }


    /**
     * Scans the incarnation table linearly for a matching short PID. Only on a miss does it ask
     * the catalog to incarnate an object under the NamingObjectBase type id. The lock is held
     * across both incarnation and registration, so two threads asking for the same absent PID
     * cannot both add an instance. A catalog NotFoundException is rethrown as CosPersistentState
     * NotFound.
     */
    public Object find_by_short_pid( byte[] s_pid )
            throws org.omg.CosPersistentState.NotFound {
        // First check incarnation table
        synchronized ( _incarnations ) {
            for ( java.util.Iterator it = _incarnations.iterator(); it.hasNext(); ) {
                PersistentObject incarnation = ( PersistentObject ) it.next();
                if ( ( incarnation.getPID() ).is_same_short( s_pid ) )
                    return incarnation;
            }

            // not found, create a new Java object and return value
            Object newO = null;
            try {
                newO = ( ( DatabaseCatalogBase ) _catalog ).incarnate( this, s_pid, "PSDL:namingPersistence/NamingObjectBase:1.0" );
            } catch (org.briratec.pss.connector.database.NotFoundException ex) {
                throw new org.omg.CosPersistentState.NotFound();
            }
            // register new incarnation
            register_type_incarnation( newO );

            return newO;
        }
    }


    public org.omg.CosPersistentState.CatalogBase get_catalog() {
        return _catalog;
    }


    /**
     * The object joins the incarnation table before its state is set, so any store writes the
     * setters trigger happen on an already registered object.
     */
    public NamingObjectBase _create( String componentName, org.omg.CORBA.Object namingObj ) {
        NamingObjectBase newObject = ( NamingObjectBase ) ( ( DatabaseCatalogBase ) _catalog ).create_object( this, "PSDL:namingPersistence/NamingObjectBase:1.0" );
        register_type_incarnation( newObject );

        // persist primary identifier
        newObject.componentName( componentName );

        // declared state -> persistent state
        newObject.namingObj( namingObj );

        return newObject;
    }


    public NamingObjectBase _create() {
        NamingObjectBase newObject = ( NamingObjectBase ) ( ( DatabaseCatalogBase ) _catalog ).create_object( this, "PSDL:namingPersistence/NamingObjectBase:1.0" );
        register_type_incarnation( newObject );

        return newObject;
    }


    /**
     * The reference is built from the full PID and the catalog, so its home is resolved by the
     * catalog rather than set to this instance.
     */
    public NamingObjectBaseRef _create( String componentName, org.omg.CORBA.Object namingObj, org.omg.CosPersistentState.YieldRef yr ) {
        // yr is ignored
        NamingObjectBase newObject = _create( componentName, namingObj );
        return new NamingObjectBaseRef( newObject.get_pid(), _catalog );
    }


    public NamingObjectBaseRef _create( org.omg.CosPersistentState.YieldRef yr ) {
        // yr is ignored
        NamingObjectBase newObject = _create();
        return new NamingObjectBaseRef( newObject.get_pid(), _catalog );
    }


    public namingPersistence.NamingObject create( String componentName, org.omg.CORBA.Object namingObj ) {
        NamingObjectBase newObject = ( NamingObjectBase ) ( ( DatabaseCatalogBase ) _catalog ).create_object( this, "PSDL:namingPersistence/NamingObjectBase:1.0" );
        register_type_incarnation( newObject );

        // persist primary identifier
        newObject.componentName( componentName );

        // declared state -> persistent state
        newObject.namingObj( namingObj );


        return newObject;
    }


    /**
     * Queries the catalog with a single key, componentName, whose value is written as a CORBA
     * string. The PID found then goes through find_by_short_pid, so an object that is already
     * loaded is reused.
     */
    public namingPersistence.NamingObject find_by_componentName( String componentName )
            throws org.omg.CosPersistentState.NotFound {
        // get query keys for PID
        KeyBag[] keyList = DatabaseUtil.keys( 1 );

        // first key
        keyList[ 0 ].name = "componentName";
        keyList[ 0 ].value.write_string( componentName );

        try {
            // call find in catalog
            PID s_pid = ( ( DatabaseCatalogBase ) _catalog ).find( _pid, keyList );
            // pick up type instances or create new one
            // call the find_by_short_pid version of the method

            return ( namingPersistence.NamingObject ) find_by_short_pid( s_pid.short_value() );
        } catch (org.briratec.pss.connector.database.NotFoundException ex) {
            throw new org.omg.CosPersistentState.NotFound();
        }
    }


    /**
     * Builds a reference from the short PID without loading the object. It returns null, instead
     * of throwing, when no record matches.
     */
    public namingPersistence.NamingObjectRef find_ref_by_componentName( String componentName ) {
        // get query keys for PID
        KeyBag[] keyList = DatabaseUtil.keys( 1 );

        // first key
        keyList[ 0 ].name = "componentName";
        keyList[ 0 ].value.write_string( componentName );

        try {
            // call find in catalog
            PID s_pid = ( ( DatabaseCatalogBase ) _catalog ).find( _pid, keyList );

            return new NamingObjectBaseRef( s_pid.short_value(), this );
        } catch (org.briratec.pss.connector.database.NotFoundException ex) {
            return null;
        }
    }


    public void setPersistentLinks( org.omg.CosPersistentState.CatalogBase catalog, PID pid ) {
        _catalog = catalog;
        _pid = pid;
    }


    /**
     * Unlike the _create methods, this does not add the object to the incarnation table.
     */
    public org.omg.CosPersistentState.StorageObject create_object() {
        return ( ( DatabaseCatalogBase ) _catalog ).create_empty_object( this, "PSDL:namingPersistence/NamingObjectBase:1.0" );
    }


    public org.omg.CosPersistentState.StorageObjectRef create_reference( byte[] objectIdValue ) {
        return new NamingObjectBaseRef( objectIdValue, _catalog );
    }


    public PID getPID() {
        return _pid;
    }


    /**
     * The length of this array, 2, sets how many streams refresh reads and flush writes.
     */
    private final static String[] _home_members = { "componentName", "namingObj" };


    public String[] getHomeMembers() {

        return _home_members;
    }


    /**
     * The cached instance is dropped first, so even if the catalog then throws NotFoundException,
     * find_by_short_pid cannot return a stale incarnation.
     */
    public void remove_storage_type( PID pid )
            throws org.briratec.pss.connector.database.NotFoundException {
        // unregister before removing from persistent store
        unregister_type_incarnation( pid );
        ( ( DatabaseCatalogBase ) _catalog ).remove( _pid, pid );
    }


    public boolean is_stored( PID pid ) {
        return ( ( DatabaseCatalogBase ) _catalog ).stored( _pid, pid );
    }


    /**
     * Reads one stream per home member for the object's PID and lets the object decode them. A
     * record missing from the store surfaces as a PERSIST_STORE system exception.
     */
    public void refresh( PersistentObject persistent_type ) {
        try {
            InputStream[] stream = ( ( DatabaseCatalogBase ) _catalog ).read( _pid, persistent_type.getPID(), _home_members.length );

            persistent_type.read( stream );
        } catch (org.briratec.pss.connector.database.NotFoundException ex) {
            throw new PERSIST_STORE( 1, CompletionStatus.COMPLETED_NO );
        }
    }


    public void refreshAll() {
        synchronized ( _incarnations ) {
            for ( java.util.Iterator it = _incarnations.iterator(); it.hasNext(); ) {
                PersistentObject incarnation = ( PersistentObject ) it.next();

                refresh( incarnation );
            }
        }
    }


    public void flush( PersistentObject persistent_type ) {
        // Only a read-write catalog can be written
        if ( _catalog.access_mode() != 1 )
            throw new PERSIST_STORE( 6, CompletionStatus.COMPLETED_NO );

        // The object fills these streams, and the catalog stores them under this home's PID and
        // the object's PID.
        OutputStream[] stream = DatabaseUtil.outputArray( _home_members.length );
        persistent_type.write( stream );

        ( ( DatabaseCatalogBase ) _catalog ).write( _pid, persistent_type.getPID(), stream );
    }


    /**
     * Converts NotFound into a null result; references call this from their own deref.
     */
    public org.omg.CosPersistentState.StorageObject deref( PID pid ) {
        org.omg.CosPersistentState.StorageObject result = null;
        try {
            result = ( org.omg.CosPersistentState.StorageObject ) find_by_short_pid( pid.short_value() );
        } catch (org.omg.CosPersistentState.NotFound ex) {
            // not found: return null
        }
        return result;
    }


    private void register_type_incarnation( Object type ) {
        synchronized ( _incarnations ) {
            _incarnations.add( type );
        }
    }


    /**
     * Matching uses the full PID, whereas lookups use the short PID. Removing through the iterator
     * keeps the scan valid while the list shrinks.
     */
    private void unregister_type_incarnation( PID pid ) {
        synchronized ( _incarnations ) {
            for ( java.util.Iterator it = _incarnations.iterator(); it.hasNext(); ) {
                PersistentObject incarnation = ( PersistentObject ) it.next();
                if ( ( incarnation.getPID() ).is_same( pid ) )
                    it.remove();
            }

            // shorten array
            _incarnations.trimToSize();
        }
    }
}
