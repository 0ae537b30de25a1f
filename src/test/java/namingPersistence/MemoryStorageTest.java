/*
 * Checks the memory catalog, where nothing is read back from a store: find and deref return the
 * very incarnation that create gave. After destroy_object the entry is gone from every lookup. A
 * ref taken before the destroy stays callable and reports the entry as missing.
 */
package namingPersistence;

import static org.junit.jupiter.api.Assertions.*;

import org.briratec.pss.connector.memory.MemoryCatalog;
import org.junit.jupiter.api.Test;
import org.omg.CosPersistentState.NotFound;

class MemoryStorageTest extends StorageTest
{
    @Test
    void namingObjectIsFoundUntilDestroyed () throws Exception
    {
        NamingObjectHome home = objects (new MemoryCatalog (orb, READ_WRITE));
        org.omg.CORBA.Object target = target ("IDL:Target:1.0");
        NamingObject stored = home.create ("alpha", target);

        assertSame (stored, home.find_by_componentName ("alpha"));
        NamingObjectRef ref = home.find_ref_by_componentName ("alpha");
        assertSame (stored, ref.deref ());
        assertTrue (stored.namingObj ()._is_equivalent (target));
        assertTrue (ref.object_exists ());

        // The ref taken earlier is checked as well: afterwards it must report no object and deref
        // to null rather than to the destroyed incarnation.
        stored.destroy_object ();
        assertFalse (ref.object_exists ());
        assertFalse (stored.object_exists ());
        assertThrows (NotFound.class, () -> home.find_by_componentName ("alpha"));
        assertNull (home.find_ref_by_componentName ("alpha"));
        assertNull (ref.deref ());
    }

    @Test
    void proxyNamingContextIsFoundByName () throws Exception
    {
        ProxyNamingContextHome home = proxies (new MemoryCatalog (orb, READ_WRITE));
        org.omg.CosNaming.NamingContext ctx = context ();
        ProxyNamingContext stored = home.create ("remote", ctx);

        assertSame (stored, home.find_ref_by_componentName ("remote").deref ());
        assertTrue (home.find_by_componentName ("remote").ctx ()._is_equivalent (ctx));
        assertThrows (NotFound.class, () -> home.find_by_componentName ("local"));
    }
}
