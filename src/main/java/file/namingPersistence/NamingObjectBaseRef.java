package file.namingPersistence;

import namingPersistence.NamingObjectRef;

/**
 * File based persistent reference to a NamingObject.
 */
public class NamingObjectBaseRef implements NamingObjectRef, org.briratec.pss.connector.file.PersistentRef
{
    //
    // Internal Data
    //

    /** Internal PID structure. */
    private org.briratec.pss.connector.PID _pid ;

    /** Internal reference to the home base. */
    private org.omg.CosPersistentState.StorageHomeBase _home_base ;

    /**
     * Default Constructor that creates a transient reference (not persistent).
     */
    public NamingObjectBaseRef()
    {
        // Leaves the PID and home null, so every operation except update and setPersistentLinks
        // would dereference null until links are set.
        super();
    }

    /**
     * Creates a reference to the correct object using its PID.
     * @param pid the long PID of the object.
     * @param catalog the file catalog to which the object belongs.
     */
    public NamingObjectBaseRef(byte[] pid, org.omg.CosPersistentState.CatalogBase catalog)
    {
        // The long PID carries enough to locate the owning home through the catalog, so no home
        // need be passed in.
        _pid = org.briratec.pss.connector.file.PIDFactory.pid_byte_to_pid(pid);
        _home_base = ((org.briratec.pss.connector.file.FileCatalog)catalog).find_home_base(_pid);
    }

    /**
     * Creates a reference to the correct object using its short PID.
     * @param short_pid the short PID of the object.
     * @param home the home to which the object belongs.
     */
    public NamingObjectBaseRef(byte[] short_pid, org.omg.CosPersistentState.StorageHomeBase home)
    {
        _home_base = home;
        // A short PID is only unique within its home, so it is widened with the home's own PID to
        // form the full PID.
        _pid = org.briratec.pss.connector.file.PIDFactory.short_pid_to_pid
                (short_pid,
                 ((org.briratec.pss.connector.file.PersistentObjectHome)_home_base).getPID());
    }

    /**
     * Dereferences the persistent object.
     * @return a reference to the object if it exists. Null if not.
     */
    public org.omg.CosPersistentState.StorageObject deref()
    {
        // Returns null rather than throwing when the object is not stored.
        return ((org.briratec.pss.connector.file.PersistentObjectHome)_home_base).deref(_pid);
    }

    /**
     * Destroys the persistent object.
     */
    public void destroy_object ()
    {
        // Deleting an object that is no longer stored is silently ignored.
        try
        {
            ((org.briratec.pss.connector.file.PersistentObjectHome)_home_base).remove_storage_type(_pid);
        }
        catch (org.briratec.pss.connector.file.NotFoundException ex)
        {
            // Nothing to do.
        }
    }

    /**
     * Checks whether the persistent object is still stored in the PSS.
     * @return true if the object is stored.
     */
    public boolean object_exists ()
    {
        return ((org.briratec.pss.connector.file.PersistentObjectHome)_home_base).is_stored(_pid);
    }

    /**
     * Returns the long PID.
     * @return the long PID.
     */
    public byte[] get_pid()
    {
        return _pid.value();
    }

    /**
     * Returns the short PID.
     * @return the short PID.
     */
    public byte[] get_short_pid()
    {
        return _pid.short_value();
    }

    /**
     * Enables programmatic navigation from the storage object to its home.
     * @return the storage home for the receiving storage object.
     */
    public org.omg.CosPersistentState.StorageHomeBase get_storage_home ()
    {
        return _home_base;
    }

    /**
     * Sets persistent links for embedded facility.
     * @param home_base the home base of the object to set.
     * @param pid the PID of the object to set.
     */
    public void setPersistentLinks (org.omg.CosPersistentState.StorageHomeBase home_base, org.briratec.pss.connector.PID pid)
    {
        _home_base = home_base ;
        _pid = pid ;
    }

    /**
     * Copies the given PID into an already existing reference.
     * If a client had kept a reference that did not exist
     * earlier but has been created meanwhile we can copy the
     * given long PID into it so it is possible to dereference it.
     * @param pid the long PID of the object.
     */
    public void update(byte[] pid)
    {
        // Only the PID changes; the home found at construction is kept, so the new PID must belong
        // to the same home.
        _pid = org.briratec.pss.connector.file.PIDFactory.pid_byte_to_pid(pid);
    }
}
