/*
 * Holds an EventType for out or inout parameters, reading and writing it through EventTypeHelper
 * as its integer code.
 */
package org.briratec.ins.callback;

public final class EventTypeHolder implements org.omg.CORBA.portable.Streamable
{
    public org.briratec.ins.callback.EventType value = null;

    public EventTypeHolder ()
    {
    }

    public EventTypeHolder (final org.briratec.ins.callback.EventType initial)
    {
        value = initial;
    }

    public void _read (final org.omg.CORBA.portable.InputStream i)
    {
        // A code outside 0 to 2 throws BAD_OPERATION and leaves the previous value in place.
        value = org.briratec.ins.callback.EventTypeHelper.read (i);
    }

    public void _write (final org.omg.CORBA.portable.OutputStream o)
    {
        org.briratec.ins.callback.EventTypeHelper.write (o,value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return org.briratec.ins.callback.EventTypeHelper.type ();
    }

}
