package file.namingPersistence;

import namingPersistence.ProxyNamingContext;
import namingPersistence.ProxyNamingContextHome;
import namingPersistence.ProxyNamingContextRef;

/**
 * File based storage home for ProxyNamingContext storage objects.
 */
public class ProxyNamingContextHomeBase extends org.omg.CORBA.LocalObject implements ProxyNamingContextHome, org.briratec.pss.connector.file.PersistentObjectHome
{
    /** Instances of created types. */
    private final java.util.ArrayList _incarnations = new java.util.ArrayList () ;

    /** Internal reference to the catalog. */
    private org.omg.CosPersistentState.CatalogBase _catalog ;

    /** Internal PID structure. */
    private org.briratec.pss.connector.PID _pid ;

    /**
     * The find_by_short_pid method returns a reference to the object whose
     * PID has been passed. Already known incarnations are returned
     * directly, otherwise the object is incarnated from the catalog.
     * @param short_pid The short PID of the object to find.
     * @return The found object.
     * @exception CosPersistentState::NotFound If the object is not found.
     */
    public java.lang.Object find_by_short_pid (byte[] short_pid) throws org.omg.CosPersistentState.NotFound
    {
        // Already incarnated objects are reused so that every caller sees the same instance and
        // the same unflushed state.
        synchronized (_incarnations)
        {
            java.util.Iterator it = _incarnations.iterator();
            while (it.hasNext())
            {
                org.briratec.pss.connector.file.PersistentObject obj = (org.briratec.pss.connector.file.PersistentObject)it.next();
                if (obj.getPID().is_same_short(short_pid))
                {
                    return obj ;
                }
            }

            java.lang.Object obj;

            try
            {
                // Only reached on a cache miss; the lock is still held, so two threads missing at once
                // get one incarnation.
                obj = ((org.briratec.pss.connector.file.FileCatalogBase)_catalog).incarnate(this, short_pid, "PSDL:namingPersistence/ProxyNamingContextBase:1.0");
            }
            catch (org.briratec.pss.connector.file.NotFoundException ex)
            {
                // The catalog's internal exception is turned into the standard CosPersistentState
                // exception for callers.
                throw new org.omg.CosPersistentState.NotFound();
            }

            // Registering the new incarnation makes the next lookup for this short PID hit the cache.
            register_type_incarnation(obj);
            return obj;
        }
    }

    /**
     * The target of the get_catalog operation is a StorageObjectHome
     * class. It determines the catalog in which a StorageObjectHome
     * class instance is installed.
     * @return A CatalogBase reference, used to access the properties of
     *     the particular database.
     */
    public org.omg.CosPersistentState.CatalogBase get_catalog ()
    {
        return _catalog;
    }

    /**
     * The _create method is a home-supplied factory for a new
     * ProxyNamingContextBase for the home.
     * @return the created object.
     */
    public ProxyNamingContextBase _create (java.lang.String componentName, org.omg.CosNaming.NamingContext ctx)
    {
        ProxyNamingContextBase obj = (ProxyNamingContextBase)((org.briratec.pss.connector.file.FileCatalogBase)_catalog).create_object
        (
            this,
            "PSDL:namingPersistence/ProxyNamingContextBase:1.0"
        );
        // Registered before the state is set, so the object is already findable while its mutators
        // flush it to the store.
        register_type_incarnation(obj);
        // Both fields are mandatory for checkForFlush, so the ctx call performs the first write.
        obj.componentName(componentName);
        obj.ctx(ctx);
        return obj ;
    }

    /**
     * The _create method is a home-supplied factory for a new
     * ProxyNamingContextBase for the home.
     * @return the created object.
     */
    public ProxyNamingContextBase _create ()
    {
        ProxyNamingContextBase obj = (ProxyNamingContextBase)((org.briratec.pss.connector.file.FileCatalogBase)_catalog).create_object
        (
            this,
            "PSDL:namingPersistence/ProxyNamingContextBase:1.0"
        );
        register_type_incarnation(obj);
        return obj ;
    }

    /**
     * The _create method is a home-supplied factory for a new
     * ProxyNamingContextBase for the home. This variant returns
     * a reference to the new object.
     * @return the created object reference.
     */
    public ProxyNamingContextBaseRef _create (java.lang.String componentName,
                                              org.omg.CosNaming.NamingContext ctx,
                                              org.omg.CosPersistentState.YieldRef yr)
    {
        ProxyNamingContextBase obj = _create(componentName, ctx);
        // The reference is built from the long PID, which lets the catalog locate this home again.
        return new ProxyNamingContextBaseRef(obj.get_pid(), _catalog);
    }

    /**
     * The _create method is a home-supplied factory for a new
     * ProxyNamingContextBase for the home. This variant returns
     * a reference to the new object.
     * @return the created object reference.
     */
    public ProxyNamingContextBaseRef _create (org.omg.CosPersistentState.YieldRef yr)
    {
        ProxyNamingContextBase obj = _create();
        return new ProxyNamingContextBaseRef(obj.get_pid(), _catalog);
    }

    /**
     * The create operation creates a new object with the given state.
     * @param componentName state member...
     * @param ctx state member...
     * @return the created object.
     */
    public ProxyNamingContext create (java.lang.String componentName, org.omg.CosNaming.NamingContext ctx)
    {
        ProxyNamingContextBase obj = (ProxyNamingContextBase)((org.briratec.pss.connector.file.FileCatalogBase)_catalog).create_object
        (
            this,
            "PSDL:namingPersistence/ProxyNamingContextBase:1.0"
        );
        register_type_incarnation(obj);
        obj.componentName(componentName);
        obj.ctx(ctx);
        return obj ;
    }

    /**
     * The find_by_componentName method returns a narrowed ProxyNamingContext
     * reference for the storage object associated with this home and
     * having the given componentName. If none can be found, the special
     * exception NotFound is raised.
     * @param componentName state member...
     * @return the found object.
     * @exception org.omg.CosPersistentState.NotFound If no object satisfy the search
     *     according this criteria.
     */
    public ProxyNamingContext find_by_componentName (java.lang.String componentName) throws org.omg.CosPersistentState.NotFound
    {
        // Scans every stored entry of this home in order, so the lookup cost grows with the number
        // of objects.
        java.util.Enumeration _enum = ((org.briratec.pss.connector.file.FileCatalogBase)_catalog).getSequentialAccess(_pid);
        org.briratec.pss.connector.file.FileKeyBag _bag =null;
        java.lang.String _tmp_componentName;

        while (_enum.hasMoreElements())
        {
            _bag = (org.briratec.pss.connector.file.FileKeyBag)_enum.nextElement();

            // A null element ends the scan as if the enumeration were exhausted.
            if (_bag == null)
            {
                break;
            }

            // The entry must be read field by field in write order; the context is read and
            // discarded only to consume the record.
            _tmp_componentName = _bag.input.read_string();
            org.omg.CosNaming.NamingContextHelper.read(_bag.input);

            // Called on the argument, so a null componentName throws NullPointerException; the
            // first match in scan order wins when names are duplicated.
            if (componentName.equals(_tmp_componentName) )
            {
                // Goes through the cache so an already loaded object is returned rather than a
                // second copy.
                return (ProxyNamingContext)find_by_short_pid(_bag.short_pid);
            }
        }

        // Reached both when the store is empty and when no name matches.
        throw new org.omg.CosPersistentState.NotFound();
    }

    /**
     * The find_ref_by_componentName method returns a
     * ProxyNamingContextRef for the storage object associated with this
     * home and having the given componentName. If none can be found,
     * null is returned.
     * @param componentName state member...
     * @return the found object reference, or null.
     */
    public ProxyNamingContextRef find_ref_by_componentName (java.lang.String componentName)
    {
        java.util.Enumeration _enum = ((org.briratec.pss.connector.file.FileCatalogBase)_catalog).getSequentialAccess(_pid);
        org.briratec.pss.connector.file.FileKeyBag _bag =null;
        java.lang.String _tmp_componentName;

        while (_enum.hasMoreElements())
        {
            _bag = (org.briratec.pss.connector.file.FileKeyBag)_enum.nextElement();

            if (_bag == null)
            {
                break;
            }

            _tmp_componentName = _bag.input.read_string();
            org.omg.CosNaming.NamingContextHelper.read(_bag.input);

            // Unlike find_by_componentName, a miss here yields null instead of an exception.
            if (componentName.equals(_tmp_componentName) )
            {
                return new ProxyNamingContextBaseRef(_bag.short_pid, this);
            }
        }

        return null;
    }

    /**
     * Sets persistent links for embedded facility.
     * @param catalog the catalog of the object to set.
     * @param pid the PID of the object to set.
     */
    public void setPersistentLinks (org.omg.CosPersistentState.CatalogBase catalog, org.briratec.pss.connector.PID pid)
    {
        _catalog = catalog ;
        _pid = pid ;
    }

    /**
     * The create_reference method creates a Reference for the StorageObject
     * designated by a PID.
     * @param pid The PID part of the reference.
     * @return The newly created reference.
     */
    public org.omg.CosPersistentState.StorageObjectRef create_reference (byte[] pid)
    {
        return new ProxyNamingContextBaseRef(pid, _catalog);
    }

    /**
     * The create_object method creates an empty storage object
     * belonging to this home.
     * @return The newly created storage object.
     */
    public org.omg.CosPersistentState.StorageObject create_object ()
    {
        return ((org.briratec.pss.connector.file.FileCatalogBase)_catalog).create_empty_object
               (
                    this,
                    "PSDL:namingPersistence/ProxyNamingContextBase:1.0"
               );
    }

    /**
     * Returns the internal reference to the PID
     * (only for home-generated methods and not user methods).
     * @return the internal PID of the storage object.
     */
    public org.briratec.pss.connector.PID getPID()
    {
       return _pid ;
    }

    /**
     * Removes the object with the given PID from the PSS.
     * @param pid the object PID.
     * @exception org.briratec.pss.connector.file.NotFoundException thrown if the object cannot be found.
     */
    public void remove_storage_type (org.briratec.pss.connector.PID pid) throws org.briratec.pss.connector.file.NotFoundException
    {
        // The cache entry is dropped before the delete, so it is gone even if the catalog then
        // reports NotFound.
        unregister_type_incarnation(pid);
        ((org.briratec.pss.connector.file.FileCatalogBase)_catalog).delete(_pid, pid);
    }

    /**
     * Checks whether the persistent object is still stored in the PSS.
     * @param pid the object PID.
     * @return true if the object is stored.
     */
    public boolean is_stored (final org.briratec.pss.connector.PID pid)
    {
        return ((org.briratec.pss.connector.file.FileCatalogBase)_catalog).stored(_pid, pid);
    }

    /**
     * Reads data of the persistent object.
     * @param storage_type the persistent object to refresh.
     */
    public void refresh(org.briratec.pss.connector.file.PersistentObject storage_type)
    {
        try
        {
            // A missing entry surfaces as a PersistenceException, since refresh has no checked
            // exception to report it.
            org.omg.CORBA.portable.InputStream input = ((org.briratec.pss.connector.file.FileCatalogBase)_catalog).entry(_pid, storage_type.getPID());
            storage_type.read(input);
        }
        catch (org.briratec.pss.connector.file.NotFoundException ex)
        {
            throw new org.briratec.pss.connector.PersistenceException
                (1,
                 org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }

    /**
     * Refreshes all the incarnations known by this type.
     */
    public void refreshAll ()
    {
        synchronized (_incarnations)
        {
            java.util.Iterator it = _incarnations.iterator();
            while (it.hasNext())
            {
                // Runs under the cache lock, so lookups and registrations wait until every
                // incarnation has been reread.
                refresh((org.briratec.pss.connector.file.PersistentObject)it.next());
            }
        }
    }

    /**
     * Flushes data of the persistent object.
     * @param storage_type the persistent object to flush.
     */
    public void flush(org.briratec.pss.connector.file.PersistentObject storage_type)
    {
        // only a catalog opened for read-write access may be written to
        if (_catalog.access_mode() != 1)
        {
            // Any mode other than read-write rejects the write before any stream is created.
            throw new org.briratec.pss.connector.PersistenceException
                ("Bad access mode.", 6,
                 org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }

        // The whole object is rewritten into a fresh entry rather than patched field by field.
        org.omg.CORBA.portable.OutputStream output = ((org.briratec.pss.connector.file.FileCatalogBase)_catalog).create_new_entry(_pid, storage_type.getPID());
        storage_type.write(output);
        ((org.briratec.pss.connector.file.FileCatalogBase)_catalog).entry(_pid, storage_type.getPID(), output);
    }

    /**
     * Dereferences an object using the given PID.
     * @param pid the PID to the requested object.
     * @return the requested object (looked up by its short PID), or null.
     */
    public org.omg.CosPersistentState.StorageObject deref (org.briratec.pss.connector.PID pid)
    {
        try
        {
            // Only the short part of the PID is used, so a PID from another home with the same
            // short value would resolve here.
            return (org.omg.CosPersistentState.StorageObject)find_by_short_pid(pid.short_value());
        }
        catch (org.omg.CosPersistentState.NotFound ex)
        {
            return null;
        }
    }

    /**
     * Adds an instance of generated type to list of types.
     * @param type the generated type instance.
     */
    private void register_type_incarnation (java.lang.Object type)
    {
        synchronized (_incarnations)
        {
            _incarnations.add(type);
        }
    }

    /**
     * Removes an instance of generated type from list of types.
     * @param pid the PID of the type being removed.
     */
    private void unregister_type_incarnation (org.briratec.pss.connector.PID pid)
    {
        synchronized (_incarnations)
        {
            java.util.Iterator it = _incarnations.iterator();
            while (it.hasNext())
            {
                org.briratec.pss.connector.file.PersistentObject obj = (org.briratec.pss.connector.file.PersistentObject)it.next();
                // Compares the full PID, unlike the short PID match used in find_by_short_pid; all
                // matches are removed, covering duplicates.
                if (obj.getPID().is_same(pid))
                {
                    it.remove();
                }
            }

            // Shrinks the backing array after removals so the cache does not keep its peak
            // capacity.
            _incarnations.trimToSize();
        }
    }
}
