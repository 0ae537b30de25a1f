/*
 * Checks the callback stubs, skeletons, ties and helpers by running servants in a server ORB and
 * calling them from a separate client ORB in the same JVM. export passes a reference through its
 * IOR string, so narrowing gives the client a stub and not the local servant. Recorder servants
 * turn each event into a line of text on a queue, and the test thread polls that queue with a
 * timeout because the servant runs on a server ORB thread. The tests cover registration through a
 * manager, event arguments arriving unchanged, and Any insertion and extraction.
 */
package org.briratec.ins.callback;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import example.NamingExample;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

/**
 * Servants live in a server ORB and are called from a client ORB, so every call crosses IIOP on
 * loopback through the stubs and the skeletons.
 */
class CallbackTest
{
    static ORB server, client;

    static POA poa;

    /**
     * Keeps each event it receives as "TYPE name", with the object as the last one received.
     */
    static class Recorder implements CallbackOperations
    {
        /**
         * A blocking queue because server ORB threads add to it while the test thread polls it.
         */
        final BlockingQueue<String> events = new LinkedBlockingQueue<> ();

        /**
         * Volatile so the test thread sees the reference stored by the server thread.
         */
        volatile org.omg.CORBA.Object obj;

        public void object_event (NameComponent[] name, EventType type, org.omg.CORBA.Object obj)
        {
            this.obj = obj;
            // Only the first name component is kept, so an ADD for alpha is recorded as ADD
            // alpha.kind.
            events.add (type + " " + name[0].id + "." + name[0].kind);
        }

        public void naming_context_event (NameComponent[] name, EventType type)
        {
            events.add (type + " " + name[0].id + "." + name[0].kind);
        }
    }

    @BeforeAll
    static void startOrbs () throws Exception
    {
        server = ORB.init (new String[0], null);
        client = ORB.init (new String[0], null);
        poa = POAHelper.narrow (server.resolve_initial_references ("RootPOA"));
        // Without an active POA manager the server ORB would not dispatch incoming requests.
        poa.the_POAManager ().activate ();
    }

    @AfterAll
    static void stopOrbs ()
    {
        client.shutdown (true);
        server.shutdown (true);
    }

    /** The client's reference to a servant of the server. */
    static org.omg.CORBA.Object export (Servant servant) throws Exception
    {
        // servant_to_reference activates the servant implicitly under the root POA, and the string
        // round trip makes the client ORB build its own proxy for it.
        return client.string_to_object (server.object_to_string (poa.servant_to_reference (servant)));
    }

    static NameComponent[] name (String id)
    {
        return new NameComponent[] { new NameComponent (id, "kind") };
    }

    @Test
    void managerReceivesTheCallbackAddedThroughItsStub () throws Exception
    {
        NamingExample.Manager callbacks = new NamingExample.Manager ();
        CallbackManager manager = CallbackManagerHelper.narrow (export (new CallbackManagerPOATie (callbacks)));
        Recorder added = new Recorder (), removed = new Recorder ();
        Callback kept = CallbackHelper.narrow (export (new CallbackPOATie (added)));
        Callback dropped = CallbackHelper.narrow (export (new CallbackPOATie (removed)));
        // Shows the narrow gave a remote stub, so the calls that follow cross the ORBs.
        assertTrue (manager instanceof _CallbackManagerStub);

        manager.add_callback (dropped);
        manager.add_callback (kept);
        // The removal comes before tell, so only the kept callback should hear the event; the
        // removed recorder gets a one-second poll to show that nothing arrives.
        manager.remove_callback (dropped);
        callbacks.tell (name ("alpha"), EventType.ADD, kept);

        assertEquals ("ADD alpha.kind", added.events.poll (10, TimeUnit.SECONDS));
        assertNull (removed.events.poll (1, TimeUnit.SECONDS));
    }

    @Test
    void eventsReachTheServantIntact () throws Exception
    {
        Recorder recorder = new Recorder ();
        Callback callback = CallbackHelper.narrow (export (new CallbackPOATie (recorder)));
        org.omg.CORBA.Object obj = export (new CallbackPOATie (new Recorder ()));
        assertTrue (callback instanceof _CallbackStub);

        callback.object_event (name ("alpha"), EventType.UPDATE, obj);
        assertEquals ("UPDATE alpha.kind", recorder.events.poll (10, TimeUnit.SECONDS));
        // The object argument arrives as an unmarshalled reference, so it is compared by
        // equivalence rather than identity.
        assertTrue (recorder.obj._is_equivalent (obj));
        callback.naming_context_event (name ("beta"), EventType.REMOVE);
        assertEquals ("REMOVE beta.kind", recorder.events.poll (10, TimeUnit.SECONDS));
    }

    @Test
    void helpersRoundTripAnAnyAndRefuseAnotherType () throws Exception
    {
        Callback callback = CallbackHelper.narrow (export (new CallbackPOATie (new Recorder ())));
        CallbackManager manager = CallbackManagerHelper.narrow (export (new CallbackManagerPOATie (new NamingExample.Manager ())));
        Any any = client.create_any ();
        CallbackHelper.insert (any, callback);
        assertTrue (CallbackHelper.extract (any)._is_equivalent (callback));
        // An Any holds one typed value: extracting with another type's helper throws MARSHAL, and
        // each insert replaces the value held before.
        assertThrows (MARSHAL.class, () -> CallbackManagerHelper.extract (any));
        CallbackManagerHelper.insert (any, manager);
        assertTrue (CallbackManagerHelper.extract (any)._is_equivalent (manager));
        assertThrows (MARSHAL.class, () -> EventTypeHelper.extract (any));
        EventTypeHelper.insert (any, EventType.REMOVE);
        assertSame (EventType.REMOVE, EventTypeHelper.extract (any));
        assertThrows (MARSHAL.class, () -> CallbackHelper.extract (any));
        // 3 matches no EventType value, so from_int throws BAD_OPERATION.
        assertThrows (BAD_OPERATION.class, () -> EventType.from_int (3));
    }
}
