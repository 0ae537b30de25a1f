/*
 * Streamable wrapper that carries a Callback reference as an out or inout parameter, marshalling
 * it through CallbackHelper.
 */
package org.briratec.ins.callback;

public final class CallbackHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Public and mutable: _read overwrites it and _write sends whatever it holds at that moment.
     */
    public org.briratec.ins.callback.Callback value = null;

    public CallbackHolder ()
    {
    }

    public CallbackHolder (final org.briratec.ins.callback.Callback initial)
    {
        value = initial;
    }

    public void _read (final org.omg.CORBA.portable.InputStream i)
    {
        value = org.briratec.ins.callback.CallbackHelper.read (i);
    }

    public void _write (final org.omg.CORBA.portable.OutputStream o)
    {
        org.briratec.ins.callback.CallbackHelper.write (o,value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return org.briratec.ins.callback.CallbackHelper.type ();
    }

}
