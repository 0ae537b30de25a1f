package database.namingPersistence;

import namingPersistence.ProxyNamingContext;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.PERSIST_STORE;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosNaming.NamingContext;
import org.omg.CosPersistentState.StorageHomeBase;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.database.PersistentObject;
import org.briratec.pss.connector.database.PersistentObjectHome;

/**
 * Persistent state class for ProxyNamingContext.
 *
 * @see ProxyNamingContext
 */

public class ProxyNamingContextBase
        implements ProxyNamingContext, PersistentObject {


    /* State.
     */
    protected String _componentName_state;
    protected NamingContext _ctx_state;

    /* CORBA Persistent Aspects.
     */
    private PID _pid;
    private StorageHomeBase _home_base;

    // Container for embedded value type objects.
    private PersistentObject _container = null;


    public void embeddedBuilder() {
        // nothing to do here
    }


    /**
     * An embedded object cannot be removed on its own; the call does nothing.
     */
    public void destroy_object() {
        if ( _container != null )
            return;
        try {
            ( ( PersistentObjectHome ) _home_base ).remove_storage_type( _pid );
        } catch (org.briratec.pss.connector.database.NotFoundException ex) {
        }
    }


    /**
     * An embedded object is reported as existing without asking the store.
     */
    public boolean object_exists() {
        if ( _container != null )
            return true;
        return ( ( PersistentObjectHome ) _home_base ).is_stored( _pid );
    }


    /**
     * An embedded object has no PID of its own, so this throws PERSIST_STORE minor 10.
     */
    public byte[] get_pid() {
        if ( _container != null )
            throw new PERSIST_STORE( 10, CompletionStatus.COMPLETED_NO );
        return _pid.value();
    }


    public byte[] get_short_pid() {
        if ( _container != null )
            throw new PERSIST_STORE( 10, CompletionStatus.COMPLETED_NO );
        return _pid.short_value();
    }


    public StorageHomeBase get_storage_home() {
        return _home_base;
    }


    // declared state
    public final String componentName() {
        return _componentName_state;
    }


    /**
     * Every setter flushes immediately; nothing is written until both fields are non-null.
     */
    public final void componentName( String componentName ) {
        _componentName_state = componentName;

        flushIncarnation();
    }


    // declared state
    public final org.omg.CosNaming.NamingContext ctx() {
        return _ctx_state;
    }


    /**
     * The ForUpdate form reloads state from the store first, discarding unflushed local values.
     */
    public final org.omg.CosNaming.NamingContext ctx( org.omg.CosPersistentState.ForUpdate fu ) {
        refreshIncarnation();
        return _ctx_state;
    }


    public final void ctx( org.omg.CosNaming.NamingContext ctx ) {
        _ctx_state = ctx;

        flushIncarnation();
    }


    // Internal interface for interaction with container. Called from Home.
    public PID getPID() {
        return _pid;
    }


    public void setPersistentLinks( PID pid, StorageHomeBase home_base ) {
        _pid = pid;
        _home_base = home_base;
    }


    /**
     * Slot indexes must match the home's member list: 0 componentName, 1 ctx.
     */
    public void write( OutputStream[] output ) {
        // write values in order of member declaration
        output[ 0 ].write_string( componentName() );

        org.omg.CosNaming.NamingContextHelper.write( output[ 1 ], ctx() );
    }


    public void read( InputStream[] input ) {
        // read values in order of member declaration
        _componentName_state = input[ 0 ].read_string();
        _ctx_state = org.omg.CosNaming.NamingContextHelper.read( input[ 1 ] );
    }


    public void markAsEmbedded( PersistentObject container ) {
        _container = container;
    }


    public void refreshIncarnation() {
        if ( _container != null ) {
            _container.refreshIncarnation();
            return;
        }

        ( ( PersistentObjectHome ) _home_base ).refresh( this );
    }


    /**
     * Perform check to see if this object should be flushed.
     *
     * @return true if all state has been filled in.
     */
    public boolean checkForFlush() {
        // first check to see that all state fields have
        // been set, and do not cause flush if not all set
        if ( this._componentName_state == null ) return false;
        if ( this._ctx_state == null ) return false;

        return true;
    }


    public void flushIncarnation() {
        // an embedded object is flushed through its container
        if ( _container != null ) {
            _container.flushIncarnation();
            return;
        }

        // first check to see that all state fields have
        // been set, and do not cause flush if not all set

        if ( !checkForFlush() ) return;

        ( ( PersistentObjectHome ) _home_base ).flush( this );
    }

}
