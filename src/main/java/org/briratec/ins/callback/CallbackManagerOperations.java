/*
 * Operations a callback manager implements, shared by its servant base class and client stub.
 */
package org.briratec.ins.callback;

public interface CallbackManagerOperations
{

    /**
    * Adds a callback.
    */
    void add_callback (org.briratec.ins.callback.Callback cb);

    /**
    * Removes a callback
    */
    void remove_callback (org.briratec.ins.callback.Callback cb);
} // interface CallbackManagerOperations
