package file.namingPersistence;

import namingPersistence.NamingObject;

/**
 * File based persistent storage object for NamingObject.
 */
public class NamingObjectBase implements NamingObject, org.briratec.pss.connector.file.PersistentObject
{
    /**
     * Instance variable for state variable.
     */
    protected java.lang.String _componentName_state;

    /**
     * Instance variable for state variable.
     */
    protected org.omg.CORBA.Object _namingObj_state;

    /** Internal PID structure. */
    private org.briratec.pss.connector.PID _pid ;

    /** Internal reference to the home base. */
    private org.omg.CosPersistentState.StorageHomeBase _home_base ;

    /** Internal reference to its container if it is embedded. */
    private org.briratec.pss.connector.file.PersistentObject _container = null ;

    /**
     * For embedded object, this method is called just after a write.
     * If necessary, a buildup of the object can be done herein.
     */
    public void embeddedBuilder ()
    {
        // Nothing to do.
    }

    /**
     * Destroys the persistent object from the PSS.
     */
    public void destroy_object ()
    {
        // An embedded object has no storage entry of its own, so destroying it is a no-op; its
        // data lives and dies with the container.
        if (_container != null)
        {
            return ;
        }

        // Removing an object that is already gone is not an error, so destroy is idempotent.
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
        // Embedded objects exist as long as their container is reachable; only standalone objects
        // are checked against the store.
        if (_container != null)
        {
            return true ;
        }
        return ((org.briratec.pss.connector.file.PersistentObjectHome)_home_base).is_stored(_pid);
    }

    /**
     * Returns the long PID.
     * @return the long PID.
     */
    public byte[] get_pid ()
    {
        // An embedded object has no PID of its own to hand out, so asking for one is refused
        // rather than returning the container's PID.
        if (_container != null)
        {
            throw new org.briratec.pss.connector.PersistenceException
            (
                "Null container.",
                10,
                org.omg.CORBA.CompletionStatus.COMPLETED_NO
            );
        }

        return _pid.value();
    }

    /**
     * Returns the short PID.
     * @return the short PID.
     */
    public byte[] get_short_pid ()
    {
        // Same rule as get_pid: embedded objects expose no short PID.
        if (_container != null)
        {
            throw new org.briratec.pss.connector.PersistenceException
            (
                "Null container.",
                10,
                org.omg.CORBA.CompletionStatus.COMPLETED_NO
            );
        }

        return _pid.short_value();
    }

    /**
     * Enables programmatic navigation from the storage object to its home.
     * @return the storage home for the receiving storage object.
     */
    public org.omg.CosPersistentState.StorageHomeBase get_storage_home()
    {
        return _home_base;
    }

    /**
     * Accessor for state member componentName.
     * @return the current value of state member componentName.
     */
    public final java.lang.String componentName()
    {
        return _componentName_state;
    }

    /**
     * Mutator for state member componentName.
     * @param componentName the new value for state member componentName.
     */
    public final void componentName(java.lang.String componentName)
    {
        // Every mutator writes through at once; the flush is skipped silently until checkForFlush
        // passes.
        _componentName_state = componentName;
        flushIncarnation();
    }

    /**
     * Accessor for state member namingObj.
     * @return the current value of state member namingObj.
     */
    public final org.omg.CORBA.Object namingObj()
    {
        return _namingObj_state;
    }

    /**
     * Mutator for state member namingObj.
     * @param namingObj the new value for state member namingObj.
     */
    public final void namingObj(org.omg.CORBA.Object namingObj)
    {
        // Setting namingObj before componentName is set stores nothing yet; the later
        // componentName call flushes both fields.
        _namingObj_state = namingObj;
        flushIncarnation();
    }

    /**
     * Returns the internal reference to the PID
     * (only for home-generated methods and not user methods).
     * @return the internal PID of the storage object.
     */
    public org.briratec.pss.connector.PID getPID ()
    {
        return _pid ;
    }

    /**
     * Sets persistent links for embedded facility.
     * @param pid the PID of the object to set.
     * @param home_base the home base of the object to set.
     */
    public void setPersistentLinks (org.briratec.pss.connector.PID pid,
                                    org.omg.CosPersistentState.StorageHomeBase home_base)
    {
        _pid = pid ;
        _home_base = home_base ;
    }

    /**
     * Method used to write the object persistent fields into the given output stream.
     * @param output the stream where to write the data.
     */
    public void write (org.omg.CORBA.portable.OutputStream output)
    {
        // Field order here must match read and the sequential scans in the home, which read a
        // string and then an object.
        output.write_string(componentName());
        output.write_Object(namingObj());
    }

    /**
     * Method used to read the object persistent fields from the given input stream.
     * @param input the stream where to find the data.
     */
    public void read (org.omg.CORBA.portable.InputStream input)
    {
        // Assigns the fields directly instead of using the mutators, so reading does not trigger a
        // flush back to the store.
        _componentName_state = input.read_string();
        _namingObj_state = input.read_Object();
    }

    /**
     * Marks this persistent object as being an embedded part of a
     * parent object. While marked as embedded state operations on this
     * object will be directed to the parent.
     * @param container Parent object of which this object is marked as
     *     an embedded part.
     */
    public void markAsEmbedded (org.briratec.pss.connector.file.PersistentObject container)
    {
        // Once set, PID operations throw and refresh and flush go to the container instead of the
        // home.
        _container = container ;
    }

    /**
     * Refreshes the incarnation with the stored values.
     */
    public void refreshIncarnation ()
    {
        // An embedded object is refreshed by rereading its whole container.
        if (_container != null)
        {
            _container.refreshIncarnation();
            return ;
        }

        ((org.briratec.pss.connector.file.PersistentObjectHome)_home_base).refresh(this);
    }

    /**
     * Checks whether this persistent object may be flushed.
     * If not all mandatory data are set yet than it is not possible
     * to flush the object and the method returns false.
     *
     * @return true if the object may be flushed to the persistent store.
     */
    public boolean checkForFlush()
    {
        // Only componentName is mandatory; a null namingObj may still be written.
        if (_componentName_state == null) return false;
        return true ;
    }

    /**
     * Synchronise the storage object with its location at the PSS.
     */
    public void flushIncarnation ()
    {
        // An embedded object is written by flushing its container, which writes this object's
        // fields as part of its own.
        if (_container != null)
        {
            _container.flushIncarnation();
            return ;
        }

        // Incomplete objects stay only in memory; the store is written only once all mandatory
        // state is present.
        if (checkForFlush() == false)
        {
            return;
        }

        ((org.briratec.pss.connector.file.PersistentObjectHome)_home_base).flush(this);
    }
}
