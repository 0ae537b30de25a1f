/*
 * Runs the shared storage checks against a database catalog. Each test writes through one catalog
 * and reads through a new one opened on the same H2 database, so a found entry must come back from
 * its table rather than from an incarnation already in memory. Each catalog has its own JDBC
 * connection and makes its homes on first use. Named lookups are checked both ways: a missing name
 * gives null from find_ref_by_componentName and NotFound from find_by_componentName.
 */
package namingPersistence;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.briratec.pss.connector.database.DatabaseCatalog;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.omg.CosPersistentState.CatalogBase;
import org.omg.CosPersistentState.NotFound;

class DatabaseStorageTest extends StorageTest
{
    @TempDir
    Path dir;

    CatalogBase open ()
    {
        // JUnit gives each test its own temporary directory, so the catalogs opened within one
        // test share a database file and no two tests share rows.
        return new DatabaseCatalog (orb, READ_WRITE, "jdbc:h2:" + dir.resolve ("names"));
    }

    @Test
    void namingObjectIsFoundByANewCatalog () throws Exception
    {
        org.omg.CORBA.Object target = target ("IDL:Target:1.0");
        // The short PID is the row key, and the lookups by it below run in catalogs that have not
        // loaded this row yet.
        byte[] alpha = objects (open ()).create ("alpha", target).get_short_pid ();
        assertOneIncarnation (this::open, catalog -> objects (catalog).find_by_short_pid (alpha));

        NamingObjectHome home = objects (open ());
        assertTrue (home.find_by_componentName ("alpha").namingObj ()._is_equivalent (target));
        assertEquals ("alpha", ((NamingObject) home.find_ref_by_componentName ("alpha").deref ()).componentName ());
        assertNull (home.find_ref_by_componentName ("beta"));
    }

    @Test
    void proxyNamingContextIsFoundByANewCatalog () throws Exception
    {
        org.omg.CosNaming.NamingContext ctx = context ();
        proxies (open ()).create ("remote", ctx);

        assertTrue (proxies (open ()).find_by_componentName ("remote").ctx ()._is_equivalent (ctx));
    }

    @Test
    void namingContextChildrenDerefToTheStoredChildren () throws Exception
    {
        CatalogBase catalog = open ();
        NamingContextHome contexts = contexts (catalog);
        org.omg.CORBA.Object target = target ("IDL:Target:1.0");
        objects (catalog).create ("alpha", target);
        proxies (catalog).create ("remote", context ());
        contexts.create ("child", new NamingContextRef[0], new NamingObjectRef[0], new ProxyNamingContextRef[0]);
        // The child refs come from named lookups in the same catalog, so root stores the PIDs of
        // rows in three different tables.
        NamingContext stored = contexts.create ("root", new NamingContextRef[] { contexts.find_ref_by_componentName ("child") },
            new NamingObjectRef[] { objects (catalog).find_ref_by_componentName ("alpha") },
            new ProxyNamingContextRef[] { proxies (catalog).find_ref_by_componentName ("remote") });

        assertOneIncarnation (this::open, other -> contexts (other).find_by_short_pid (stored.get_short_pid ()));
        // This catalog opens only the contexts home, so the derefs of the object and proxy
        // children must reach their homes from the PIDs stored in root.
        NamingContext root = contexts (open ()).find_by_componentName ("root");
        assertEquals ("child", ((NamingContext) root.nc_children ()[0].deref ()).componentName ());
        assertTrue (((NamingObject) root.no_children ()[0].deref ()).namingObj ()._is_equivalent (target));
        assertEquals ("remote", ((ProxyNamingContext) root.pnc_children ()[0].deref ()).componentName ());
    }

    @Test
    void bindingIsFoundByANewCatalog () throws Exception
    {
        bindings (open ()).create ("bound");

        BindingHome home = bindings (open ());
        assertEquals ("bound", home.find_by_componentName ("bound").componentName ());
        assertEquals ("bound", ((Binding) home.find_ref_by_componentName ("bound").deref ()).componentName ());
        assertThrows (NotFound.class, () -> home.find_by_componentName ("unbound"));
    }

    static NamingContextHome contexts (CatalogBase catalog) throws Exception
    {
        // The id is mapped to a class by dropping the PSDL prefix and version, turning slashes
        // into dots and prefixing the connector's package, here
        // database.namingPersistence.NamingContextHomeBase; an id with no such class gives
        // NotFound.
        return (NamingContextHome) catalog.find_storage_home ("PSDL:namingPersistence/NamingContextHomeBase:1.0");
    }

    static BindingHome bindings (CatalogBase catalog) throws Exception
    {
        return (BindingHome) catalog.find_storage_home ("PSDL:namingPersistence/BindingHomeBase:1.0");
    }
}
