/*
 * Marshals EventType as its integer code and builds the enum TypeCode once, reusing it afterwards;
 * insert and extract route through the same read and write.
 */
package org.briratec.ins.callback;

public class EventTypeHelper
{
    public static void insert (org.omg.CORBA.Any a, org.briratec.ins.callback.EventType that)
    {
        // The Any's TypeCode is set before the value is written through a stream the Any creates.
        a.type (type ());
        write (a.create_output_stream (), that);
    }

    public static org.briratec.ins.callback.EventType extract (org.omg.CORBA.Any a)
    {
		if (!a.type().equivalent(type())) {
		    throw new org.omg.CORBA.MARSHAL();
        }
        return org.briratec.ins.callback.EventTypeHelper.read(a.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode _tc = null;
    public static org.omg.CORBA.TypeCode type ()
    {
        if (_tc == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
            // Member order must match the codes: ADD is 0, UPDATE 1, REMOVE 2.
            _tc = orb.create_enum_tc (id(), "EventType", new String[] {"ADD", "UPDATE", "REMOVE"});
        }
        return _tc;
    }

    private static final java.lang.String _id = "IDL:ins.briratec.org/callback/EventType:1.0";
    public static java.lang.String id ()
    {
        return _id;
    }

    public static org.briratec.ins.callback.EventType read (org.omg.CORBA.portable.InputStream istream)
    {
        // Any code other than 0, 1 or 2 throws BAD_OPERATION from from_int.
        return org.briratec.ins.callback.EventType.from_int (istream.read_ulong());
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, org.briratec.ins.callback.EventType value)
    {
        ostream.write_ulong (value.value ());
    }

}
