package org.briratec.ins.callback;

/**
 * Notifications a callback receives about a name, tagged with an EventType; object events also
 * carry the object reference itself.
 */
public interface CallbackOperations
{

    /**
    * Object event callback
    */
    void object_event (org.omg.CosNaming.NameComponent[] name, org.briratec.ins.callback.EventType type, org.omg.CORBA.Object obj);

    /**
    * Context event callback
    */
    void naming_context_event (org.omg.CosNaming.NameComponent[] name, org.briratec.ins.callback.EventType type);
} // interface CallbackOperations
