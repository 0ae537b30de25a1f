/*
 * Stores each name given on the command line in a catalog unless it is already there, then reports
 * each newly stored name through a callback. main picks the catalog connector from the first
 * argument through open and looks up every name in the NamingObjectHome. A missing name is created
 * with a reference to a local Printer callback as its object. The new names are collected and,
 * after the lookups, sent as ADD events through a Manager servant that holds that callback only
 * while it notifies. The ORB is shut down once main returns or throws.
 */
package example;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import namingPersistence.NamingObject;
import namingPersistence.NamingObjectHome;

import org.briratec.ins.callback.Callback;
import org.briratec.ins.callback.CallbackHelper;
import org.briratec.ins.callback.CallbackManager;
import org.briratec.ins.callback.CallbackManagerHelper;
import org.briratec.ins.callback.CallbackManagerOperations;
import org.briratec.ins.callback.CallbackManagerPOATie;
import org.briratec.ins.callback.CallbackOperations;
import org.briratec.ins.callback.CallbackPOATie;
import org.briratec.ins.callback.EventType;
import org.briratec.pss.connector.database.DatabaseCatalog;
import org.briratec.pss.connector.file.FileCatalog;
import org.briratec.pss.connector.memory.MemoryCatalog;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosPersistentState.CatalogBase;
import org.omg.CosPersistentState.NotFound;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Stores names with an object reference in a catalog, or finds them there, and tells a callback of
 * each name it stored through a callback manager. The ORB listens where JacORB's OAIAddr setting
 * says, e.g. -DOAIAddr=127.0.0.1.
 *
 * Usage: NamingExample memory | file PATH | database JDBC-URL [NAME ...]
 */
public class NamingExample
{
    public static void main (String[] args) throws Exception
    {
        ORB orb = ORB.init (new String[0], null);
        try
        {
            POA poa = POAHelper.narrow (orb.resolve_initial_references ("RootPOA"));
            // Activating the manager lets the Printer and Manager servants receive the calls made
            // below.
            poa.the_POAManager ().activate ();

            // the names follow the connector and, but for memory, its path or URL
            int first = args.length > 0 && args[0].equals ("memory") ? 1 : 2;
            // first is 1 for memory and 2 otherwise, and too few arguments skip open. {"file"}
            // gives first 2 and length 1, so usage is printed; {"memory"} gives first 1 and opens
            // a memory catalog with no names to loop over. An unknown connector with two arguments
            // reaches open, which returns null.
            CatalogBase catalog = args.length < first ? null : open (orb, args);
            if (catalog == null)
            {
                System.err.println ("usage: NamingExample memory | file PATH | database JDBC-URL [NAME ...]");
                System.exit (2);
            }
            NamingObjectHome home = (NamingObjectHome) catalog.find_storage_home ("PSDL:namingPersistence/NamingObjectHomeBase:1.0");

            // This reference is both the object stored with each new name and the callback
            // notified later.
            Callback callback = CallbackHelper.narrow (poa.servant_to_reference (new CallbackPOATie (new Printer ())));
            List stored = new ArrayList ();
            for (int i = first; i < args.length; i++)
            {
                try
                {
                    // A missing name raises NotFound and goes to the create branch. A found name
                    // is printed but not added to stored, so it gets no event.
                    NamingObject found = home.find_by_componentName (args[i]);
                    System.out.println ("found " + args[i] + " " + orb.object_to_string (found.namingObj ()));
                }
                catch (NotFound ex)
                {
                    home.create (args[i], callback);
                    stored.add (args[i]);
                    System.out.println ("stored " + args[i] + " " + orb.object_to_string (callback));
                }
            }

            Manager callbacks = new Manager ();
            CallbackManager manager = CallbackManagerHelper.narrow (poa.servant_to_reference (new CallbackManagerPOATie (callbacks)));
            manager.add_callback (callback);
            // Events are sent only for names created in this run, each as a one-component name
            // with an empty kind.
            for (Iterator i = stored.iterator (); i.hasNext (); )
                callbacks.tell (new NameComponent[] { new NameComponent ((String) i.next (), "") }, EventType.ADD, callback);
            // remove_callback drops every reference equivalent to callback, so the manager holds
            // none after this.
            manager.remove_callback (callback);
        }
        finally
        {
            orb.shutdown (true);
        }
    }

    private static CatalogBase open (ORB orb, String[] args)
    {
        // For file and database, args[1] is present because main needs at least two arguments
        // before calling open.
        switch (args[0])
        {
        case "memory":
            // The short 1 is the access mode the storage homes' flush checks for before writing,
            // so this catalog can store new names.
            return new MemoryCatalog (orb, (short) 1);
        case "file":
            return new FileCatalog (orb, (short) 1, args[1]);
        case "database":
            return new DatabaseCatalog (orb, (short) 1, args[1]);
        default:
            return null;
        }
    }

    /**
     * Keeps the callbacks added to it and tells each of them of an event.
     */
    public static class Manager implements CallbackManagerOperations
    {
        /**
         * Callbacks in the order added; duplicates are kept, and each is told once per event.
         */
        private final List _callbacks = new ArrayList ();

        public synchronized void add_callback (Callback cb)
        {
            _callbacks.add (cb);
        }

        public synchronized void remove_callback (Callback cb)
        {
            for (Iterator i = _callbacks.iterator (); i.hasNext (); )
                if (((Callback) i.next ())._is_equivalent (cb))
                    i.remove ();
        }

        /**
         * The manager's lock is held while each callback is called, so adds and removes wait until
         * all have been told. With no callbacks nothing happens.
         */
        public synchronized void tell (NameComponent[] name, EventType type, org.omg.CORBA.Object obj)
        {
            for (Iterator i = _callbacks.iterator (); i.hasNext (); )
                ((Callback) i.next ()).object_event (name, type, obj);
        }
    }

    /**
     * Prints each event it receives.
     */
    static class Printer implements CallbackOperations
    {
        public void object_event (NameComponent[] name, EventType type, org.omg.CORBA.Object obj)
        {
            // Only the first name component is printed, so an empty name array throws
            // ArrayIndexOutOfBoundsException.
            System.out.println (type + " object " + name[0].id);
        }

        public void naming_context_event (NameComponent[] name, EventType type)
        {
            System.out.println (type + " naming context " + name[0].id);
        }
    }
}
