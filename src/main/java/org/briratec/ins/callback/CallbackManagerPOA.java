/*
 * Server-side base for a callback manager. The ORB hands each request to _invoke, which picks a
 * handler by operation name. The handler unmarshals the Callback argument, calls the abstract
 * operation and returns an empty reply. Subclasses supply add_callback and remove_callback.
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

public abstract class CallbackManagerPOA extends Servant implements InvokeHandler, CallbackManagerOperations
{

    public CallbackManager _this ()
    {
        return CallbackManagerHelper.narrow(_this_object());
    }

    public CallbackManager _this (ORB orb)
    {
        return CallbackManagerHelper.narrow(_this_object(orb));
    }

    /**
     * Returned directly by _all_interfaces, not copied; it lists only the manager's repository id.
     */
    private static String[] _ids_list =
    {
        "IDL:ins.briratec.org/callback/CallbackManager:1.0"
    }
    ;

    public String[] _all_interfaces (POA poa, byte[] objectId)
    {
        return _ids_list;
    } // _all_interfaces

    public final OutputStream _invoke (String opName, InputStream _is, ResponseHandler handler)
    {
        if (opName.equals("add_callback"))
        {
            return _invoke_add_callback(_is, handler);
        }
        else if (opName.equals("remove_callback"))
        {
            return _invoke_remove_callback(_is, handler);
        }
        else {
            // Any other operation name, including one differing only in case, raises BAD_OPERATION
            // carrying the name.
            throw new BAD_OPERATION(opName);
        }
    } // _invoke


    private OutputStream _invoke_add_callback (InputStream _is, ResponseHandler handler)
    {

        Callback cb = CallbackHelper.read (_is);

        add_callback (cb);

        // The reply is created only after the operation returns, so an exception from the servant
        // propagates instead of a normal reply.
        return handler.createReply();
    } // _invoke_add_callback

    private OutputStream _invoke_remove_callback (InputStream _is, ResponseHandler handler)
    {

        Callback cb = CallbackHelper.read (_is);

        remove_callback (cb);

        return handler.createReply();
    } // _invoke_remove_callback

} // class CallbackManagerPOA
