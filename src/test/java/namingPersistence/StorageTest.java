package namingPersistence;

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
        return poa.create_reference (type);
    }

    static NamingContext context () throws Exception
    {
        return NamingContextHelper.unchecked_narrow (target (NamingContextHelper.id ()));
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
