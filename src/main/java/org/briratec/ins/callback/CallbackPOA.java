/*
 * Server-side base for a callback. _invoke dispatches by operation name to a handler that
 * unmarshals the name, the EventType and, for object events, an object reference. The handler then
 * calls the abstract operation and answers with an empty reply. Subclasses or CallbackPOATie
 * implement the two event methods.
 */
package org.briratec.ins.callback;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class CallbackPOA extends Servant implements InvokeHandler, CallbackOperations
{

    public Callback _this ()
    {
        return CallbackHelper.narrow(_this_object());
    }

    public Callback _this (ORB orb)
    {
        return CallbackHelper.narrow(_this_object(orb));
    }

    /**
     * Shared array handed out by _all_interfaces; it holds only the Callback repository id.
     */
    private static String[] _ids_list =
    {
        "IDL:ins.briratec.org/callback/Callback:1.0"
    }
    ;

    public String[] _all_interfaces (POA poa, byte[] objectId)
    {
        return _ids_list;
    } // _all_interfaces

    public final OutputStream _invoke (String opName, InputStream _is, ResponseHandler handler)
    {
        if (opName.equals("naming_context_event"))
        {
            return _invoke_naming_context_event(_is, handler);
        }
        else if (opName.equals("object_event"))
        {
            return _invoke_object_event(_is, handler);
        }
        else {
            throw new BAD_OPERATION(opName);
        }
    } // _invoke


    private OutputStream _invoke_object_event (InputStream _is, ResponseHandler handler)
    {

        // Arguments must be read in the order the caller wrote them: name, event type, then
        // object.
        org.omg.CosNaming.NameComponent[] name = org.omg.CosNaming.NameHelper.read (_is);

        // An event code outside 0 to 2 fails in EventType.from_int with BAD_OPERATION before the
        // servant is called.
        org.briratec.ins.callback.EventType type = org.briratec.ins.callback.EventTypeHelper.read (_is);

        org.omg.CORBA.Object obj = _is.read_Object();

        object_event (name, type, obj);

        // An empty reply, since the operation returns nothing; it is reached only if the servant
        // did not throw.
        return handler.createReply();
    } // _invoke_object_event

    private OutputStream _invoke_naming_context_event (InputStream _is, ResponseHandler handler)
    {

        org.omg.CosNaming.NameComponent[] name = org.omg.CosNaming.NameHelper.read (_is);

        org.briratec.ins.callback.EventType type = org.briratec.ins.callback.EventTypeHelper.read (_is);

        naming_context_event (name, type);

        return handler.createReply();
    } // _invoke_naming_context_event

} // class CallbackPOA
