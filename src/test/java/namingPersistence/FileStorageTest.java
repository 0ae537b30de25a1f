/*
 * Checks the file catalog: an entry written through one catalog is read back by another opened on
 * the same path, a change made through the second is seen by the first after refreshAll, a
 * read-only catalog refuses create, and a missing name gives NotFound.
 */
package namingPersistence;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.briratec.pss.connector.PersistenceException;
import org.briratec.pss.connector.file.FileCatalog;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.omg.CosPersistentState.NotFound;

class FileStorageTest extends StorageTest
{
    @TempDir
    Path dir;

    @Test
    void namingObjectIsReadBackAndRefreshedFromTheFile () throws Exception
    {
        String path = dir.resolve ("names").toString ();
        NamingObjectHome first = objects (new FileCatalog (orb, READ_WRITE, path));
        org.omg.CORBA.Object target = target ("IDL:Target:1.0");
        NamingObject stored = first.create ("alpha", target);
        assertOneIncarnation (() -> new FileCatalog (orb, READ_WRITE, path), catalog -> objects (catalog).find_by_short_pid (stored.get_short_pid ()));

        NamingObjectHome second = objects (new FileCatalog (orb, READ_WRITE, path));
        NamingObject found = second.find_by_componentName ("alpha");
        // A second catalog on the same path builds its own incarnation, yet within that home the
        // named lookup and the deref of the named ref give one object.
        assertNotSame (stored, found);
        assertTrue (found.namingObj ()._is_equivalent (target));
        assertSame (found, second.find_ref_by_componentName ("alpha").deref ());

        // The casts reach the setter and refreshAll of the file connector's classes, which the
        // PSDL interfaces lack; the value set through the second home must appear in the first
        // home's incarnation once that home refreshes.
        org.omg.CORBA.Object other = target ("IDL:Other:1.0");
        ((file.namingPersistence.NamingObjectBase) found).namingObj (other);
        ((file.namingPersistence.NamingObjectHomeBase) first).refreshAll ();
        assertTrue (stored.namingObj ()._is_equivalent (other));
    }

    @Test
    void readOnlyCatalogRefusesWrites () throws Exception
    {
        // Access mode 0 makes the catalog read-only, unlike READ_WRITE in the other tests.
        NamingObjectHome home = objects (new FileCatalog (orb, (short) 0, dir.resolve ("names").toString ()));

        PersistenceException refused = assertThrows (PersistenceException.class,
            () -> home.create ("alpha", target ("IDL:Target:1.0")));
        assertEquals (6, refused.minor);
        // The refused create must leave no entry under the name.
        assertNull (home.find_ref_by_componentName ("alpha"));
    }

    @Test
    void proxyNamingContextIsReadBackFromTheFile () throws Exception
    {
        String path = dir.resolve ("names").toString ();
        org.omg.CosNaming.NamingContext ctx = context ();
        proxies (new FileCatalog (orb, READ_WRITE, path)).create ("remote", ctx);

        ProxyNamingContextHome home = proxies (new FileCatalog (orb, READ_WRITE, path));
        assertTrue (home.find_by_componentName ("remote").ctx ()._is_equivalent (ctx));
        assertThrows (NotFound.class, () -> home.find_by_componentName ("local"));
    }
}
