/*
 * Client-side proxy for the Callback interface that forwards two event notifications either to a
 * remote object or to an in-process servant. Each operation runs in a loop that first asks
 * _is_local which path to take. A remote request that must be remarshalled, or a local servant
 * that _servant_preinvoke cannot supply, sends control round the loop again, so the path is
 * re-chosen on every pass.
 */
package org.briratec.ins.callback;

public class _CallbackStub extends org.omg.CORBA.portable.ObjectImpl
        implements org.briratec.ins.callback.Callback
{
    /**
     * The single repository id that _ids returns, as this same array instance.
     */
    static final String[] _ids_list =
    {
        "IDL:ins.briratec.org/callback/Callback:1.0"
    };

    public String[] _ids()
    {
        return _ids_list;
    }

    /**
     * _servant_preinvoke uses it to check that a local servant implements the operations
     * interface.
     */
    private final static Class _opsClass = org.briratec.ins.callback.CallbackOperations.class;

    public void object_event(org.omg.CosNaming.NameComponent[] name, org.briratec.ins.callback.EventType event, org.omg.CORBA.Object obj)
    {
        while( true )
        {
            if ( !_is_local() )
            {
                org.omg.CORBA.portable.InputStream _input = null;
                try
                {
                    // The false flag asks for a one-way request with no reply expected.
                    org.omg.CORBA.portable.OutputStream _output = _request( "object_event", false );
                    // Arguments are written in declaration order (name, event, obj), and the
                    // receiving side must read them in that same order.
                    org.omg.CosNaming.NameHelper.write( _output, name );
                    org.briratec.ins.callback.EventTypeHelper.write( _output, event );
                    _output.write_Object(obj);
                    _input = _invoke( _output );
                    return;
                }
                catch( org.omg.CORBA.portable.RemarshalException _exception )
                {
                    // the request is sent again on the next pass
                }
                catch( org.omg.CORBA.portable.ApplicationException _exception )
                {
                    // This operation declares no user exceptions, so any that arrives is reported
                    // as a system UNKNOWN carrying its repository id.
                    throw new org.omg.CORBA.UNKNOWN( "Unexpected User Exception: " + _exception.getId() );
                }
                finally
                {
                    // Runs on return, retry and throw alike, and _input is still null if _invoke
                    // never completed.
                    _releaseReply( _input );
                }
            }
            else
            {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke( "object_event", _opsClass );
                // A null ServantObject means the local servant cannot be used now, so the loop
                // re-checks locality and may go remote.
                if ( _so == null )
                    continue;
                CallbackOperations _self =
                    (CallbackOperations) _so.servant;
                try
                {
                    _self.object_event( name, event, obj );
                }
                finally
                {
                    // Pairs every successful preinvoke with a postinvoke, even if the servant
                    // throws.
                    _servant_postinvoke(_so);
                }
            }
            // Only the local path reaches here, because the remote path leaves by return or throw.
            break;
        }
    }

    /**
     * Same loop as object_event, with no object argument marshalled.
     */
    public void naming_context_event(org.omg.CosNaming.NameComponent[] name, org.briratec.ins.callback.EventType event)
    {
        while( true )
        {
            if ( !_is_local() )
            {
                org.omg.CORBA.portable.InputStream _input = null;
                try
                {
                    org.omg.CORBA.portable.OutputStream _output = _request( "naming_context_event", false );
                    org.omg.CosNaming.NameHelper.write( _output, name );
                    org.briratec.ins.callback.EventTypeHelper.write( _output, event );
                    _input = _invoke( _output );
                    return;
                }
                catch( org.omg.CORBA.portable.RemarshalException _exception )
                {
                    // the request is sent again on the next pass
                }
                catch( org.omg.CORBA.portable.ApplicationException _exception )
                {
                    throw new org.omg.CORBA.UNKNOWN( "Unexpected User Exception: " + _exception.getId() );
                }
                finally
                {
                    _releaseReply( _input );
                }
            }
            else
            {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke( "naming_context_event", _opsClass );
                // As in object_event, a null result restarts the loop, so locality is checked
                // again.
                if ( _so == null )
                    continue;
                CallbackOperations _self =
                    (CallbackOperations) _so.servant;
                try
                {
                    _self.naming_context_event( name, event );
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
            }
            break;
        }
    }

}
