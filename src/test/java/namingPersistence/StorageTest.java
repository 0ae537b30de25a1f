/*
 * Shared by the storage tests of the three catalogs: one ORB and root POA for each test class,
 * servantless references to store, the object and proxy homes taken from a catalog by PSDL id, and
 * a check that simultaneous first lookups in a fresh catalog agree on one incarnation.
 */
package namingPersistence;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosPersistentState.CatalogBase;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * An ORB for the storage tests, the references they store, and homes taken by PSDL id.
 */
abstract class StorageTest
{
    /**
     * The access mode passed to catalogs; FileStorageTest passes 0 for read-only.
     */
    static final short READ_WRITE = 1;

    static ORB orb;

    static POA poa;

    @BeforeAll
    static void startOrb () throws Exception
    {
        orb = ORB.init (new String[0], null);
        poa = POAHelper.narrow (orb.resolve_initial_references ("RootPOA"));
    }

    @AfterAll
    static void stopOrb ()
    {
        orb.shutdown (true);
    }

    static org.omg.CORBA.Object target (String type) throws Exception
    {
        // create_reference makes a reference of the given type with no servant and needs no active
        // POA manager; the tests only store such references and compare them with _is_equivalent.
        return poa.create_reference (type);
    }

    static NamingContext context () throws Exception
    {
        // unchecked_narrow casts without an _is_a call, which this reference has no servant to
        // answer.
        return NamingContextHelper.unchecked_narrow (target (NamingContextHelper.id ()));
    }

    interface Lookup
    {
        /**
         * A function that may throw, so lookups can use the home finders that throw the checked
         * NotFound.
         */
        Object find (CatalogBase catalog) throws Exception;
    }

    /**
     * Two threads look up one stored entry at once in a catalog that has not loaded it yet, a new
     * catalog each round; both must be given the same incarnation.
     */
    static void assertOneIncarnation (Callable<CatalogBase> open, Lookup lookup) throws Exception
    {
        ExecutorService pool = Executors.newFixedThreadPool (2);
        try
        {
            for (int round = 0; round < 50; round++)
            {
                CatalogBase catalog = open.call ();
                // The barrier holds the first thread until the second arrives, so both lookups
                // start together in a catalog that has loaded nothing yet.
                CyclicBarrier start = new CyclicBarrier (2);
                Callable<Object> task = () -> { start.await (); return lookup.find (catalog); };
                List<Future<Object>> found = pool.invokeAll (List.of (task, task));
                // get rethrows a failed lookup wrapped in ExecutionException, so an error in
                // either thread fails the round instead of being compared.
                assertSame (found.get (0).get (), found.get (1).get ());
            }
        }
        finally
        {
            pool.shutdown ();
        }
    }

    static NamingObjectHome objects (CatalogBase catalog) throws Exception
    {
        return (NamingObjectHome) catalog.find_storage_home ("PSDL:namingPersistence/NamingObjectHomeBase:1.0");
    }

    static ProxyNamingContextHome proxies (CatalogBase catalog) throws Exception
    {
        return (ProxyNamingContextHome) catalog.find_storage_home ("PSDL:namingPersistence/ProxyNamingContextHomeBase:1.0");
    }
}
