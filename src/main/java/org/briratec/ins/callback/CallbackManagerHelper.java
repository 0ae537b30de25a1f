/*
 * Moves CallbackManager references in and out of Anys and CORBA streams, and turns generic object
 * references into typed proxies. The interface TypeCode is built on first need and cached in a
 * static field. narrow and extract both end by giving a new stub the delegate of the reference
 * received.
 */
package org.briratec.ins.callback;

public class CallbackManagerHelper
{
    private static org.omg.CORBA.TypeCode _tc = null;
    private static final java.lang.String _id = "IDL:ins.briratec.org/callback/CallbackManager:1.0";

    public static void insert (org.omg.CORBA.Any a, org.briratec.ins.callback.CallbackManager that)
    {
        a.insert_Object (that, type ());
    }

    public static org.briratec.ins.callback.CallbackManager extract (org.omg.CORBA.Any a)
    {
				// A type mismatch fails fast with MARSHAL, before the contained object is read.
				if (!a.type().equivalent(type())) {
					throw new org.omg.CORBA.MARSHAL();
				}
				try {
				    // BAD_PARAM from narrow means the object is not a CallbackManager; callers of
				    // extract see it as MARSHAL with the same message.
				    return org.briratec.ins.callback.CallbackManagerHelper.narrow(a.extract_Object());
				} catch (org.omg.CORBA.BAD_PARAM e) {
				    throw new org.omg.CORBA.MARSHAL(e.getMessage());
				}
    }

    public static org.omg.CORBA.TypeCode type ()
    {
        if (_tc == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
            _tc = orb.create_interface_tc (id(), "CallbackManager");
        }
        return _tc;
    }

    public static java.lang.String id ()
    {
        return _id;
    }

    public static org.briratec.ins.callback.CallbackManager read (org.omg.CORBA.portable.InputStream istream)
    {
        // Passing the stub class lets the stream build a _CallbackManagerStub around the incoming
        // reference.
        return (org.briratec.ins.callback.CallbackManager)istream.read_Object (org.briratec.ins.callback._CallbackManagerStub.class);
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, org.briratec.ins.callback.CallbackManager value)
    {
        ostream.write_Object ((org.omg.CORBA.portable.ObjectImpl) value);
    }

    public static org.briratec.ins.callback.CallbackManager narrow(final org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        if (obj instanceof org.briratec.ins.callback.CallbackManager)
            return (org.briratec.ins.callback.CallbackManager)obj;

        // _is_a can involve a remote call; a positive answer yields a new stub sharing the
        // original delegate, so both reach the same object.
        if (obj._is_a(id())) {
            org.briratec.ins.callback._CallbackManagerStub stub = new org.briratec.ins.callback._CallbackManagerStub();
            stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
            return stub;
        }
        // Reached for non-null references whose target denies being a CallbackManager.
        throw new org.omg.CORBA.BAD_PARAM();
    }
    /**
     * Skips the _is_a test and wraps any non-null reference; a reference that is not an ObjectImpl
     * throws ClassCastException.
     */
    public static org.briratec.ins.callback.CallbackManager unchecked_narrow(final org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        if (obj instanceof org.briratec.ins.callback.CallbackManager)
            return (org.briratec.ins.callback.CallbackManager)obj;

        org.briratec.ins.callback._CallbackManagerStub stub = new org.briratec.ins.callback._CallbackManagerStub();
        stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
        return stub;
    }
}
