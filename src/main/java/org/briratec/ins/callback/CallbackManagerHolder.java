/*
 * Streamable wrapper that lets a CallbackManager reference travel as an out or inout parameter,
 * via CallbackManagerHelper.
 */
package org.briratec.ins.callback;

public final class CallbackManagerHolder implements org.omg.CORBA.portable.Streamable
{
    public org.briratec.ins.callback.CallbackManager value = null;

    public CallbackManagerHolder ()
    {
    }

    public CallbackManagerHolder (final org.briratec.ins.callback.CallbackManager initial)
    {
        value = initial;
    }

    public void _read (final org.omg.CORBA.portable.InputStream i)
    {
        // Replaces value with the reference read from the stream; a read failure leaves the old
        // value in place.
        value = org.briratec.ins.callback.CallbackManagerHelper.read (i);
    }

    public void _write (final org.omg.CORBA.portable.OutputStream o)
    {
        org.briratec.ins.callback.CallbackManagerHelper.write (o,value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return org.briratec.ins.callback.CallbackManagerHelper.type ();
    }

}
