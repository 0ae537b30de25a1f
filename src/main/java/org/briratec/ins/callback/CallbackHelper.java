/*
 * Converts Callback references to and from Anys and streams, and narrows generic object references
 * to Callback. The TypeCode is built on first use and cached in a static field.
 * narrow and extract end the same way: a new _CallbackStub takes over the delegate of the
 * reference it was given.
 */
package org.briratec.ins.callback;

public class CallbackHelper
{
    private static org.omg.CORBA.TypeCode _tc = null;
    private static final java.lang.String _id = "IDL:ins.briratec.org/callback/Callback:1.0";

    public static void insert (org.omg.CORBA.Any a, org.briratec.ins.callback.Callback that)
    {
        a.insert_Object (that, type ());
    }

    public static org.briratec.ins.callback.Callback extract (org.omg.CORBA.Any a)
    {
				// Checks the Any's type first, so a mismatched Any fails with MARSHAL before its
				// object is extracted.
				if (!a.type().equivalent(type())) {
					throw new org.omg.CORBA.MARSHAL();
				}
				try {
				    // BAD_PARAM from narrow, meaning the object is not a Callback, is rethrown as
				    // MARSHAL keeping its message.
				    return org.briratec.ins.callback.CallbackHelper.narrow(a.extract_Object());
				} catch (org.omg.CORBA.BAD_PARAM e) {
				    throw new org.omg.CORBA.MARSHAL(e.getMessage());
				}
    }

    public static org.omg.CORBA.TypeCode type ()
    {
        if (_tc == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
            _tc = orb.create_interface_tc (id(), "Callback");
        }
        return _tc;
    }

    public static java.lang.String id ()
    {
        return _id;
    }

    public static org.briratec.ins.callback.Callback read (org.omg.CORBA.portable.InputStream istream)
    {
        // The stub class tells the stream which proxy class to create for the incoming reference.
        return (org.briratec.ins.callback.Callback)istream.read_Object (org.briratec.ins.callback._CallbackStub.class);
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, org.briratec.ins.callback.Callback value)
    {
        ostream.write_Object ((org.omg.CORBA.portable.ObjectImpl) value);
    }

    public static org.briratec.ins.callback.Callback narrow(final org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        if (obj instanceof org.briratec.ins.callback.Callback)
            return (org.briratec.ins.callback.Callback)obj;

        // _is_a may ask the remote object; on success the new stub shares the original's delegate
        // and so reaches the same target.
        if (obj._is_a(id())) {
            org.briratec.ins.callback._CallbackStub stub = new org.briratec.ins.callback._CallbackStub();
            stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
            return stub;
        }
        throw new org.omg.CORBA.BAD_PARAM();
    }
    /**
     * Wraps any non-null reference without the _is_a check; a reference that is not an ObjectImpl
     * throws ClassCastException.
     */
    public static org.briratec.ins.callback.Callback unchecked_narrow(final org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        if (obj instanceof org.briratec.ins.callback.Callback)
            return (org.briratec.ins.callback.Callback)obj;

        org.briratec.ins.callback._CallbackStub stub = new org.briratec.ins.callback._CallbackStub();
        stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
        return stub;
    }
}
