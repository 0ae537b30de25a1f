/*
 * Holds a reference to a naming object as a PID plus the storage home that owns it, and keeps no
 * object state of its own. deref, destroy_object and object_exists all delegate to that home. The
 * home finds the object among its registered incarnations or asks the catalog.
 */
package memory.namingPersistence;

import namingPersistence.NamingObjectRef;

import org.omg.CosPersistentState.CatalogBase;
import org.omg.CosPersistentState.StorageHomeBase;
import org.omg.CosPersistentState.StorageObject;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.memory.MemoryCatalog;
import org.briratec.pss.connector.memory.NotFoundException;
import org.briratec.pss.connector.memory.PIDFactory;
import org.briratec.pss.connector.memory.PersistentObjectHome;
import org.briratec.pss.connector.memory.PersistentRef;

public class NamingObjectBaseRef
    implements NamingObjectRef, PersistentRef
{
  private PID _pid;
  private StorageHomeBase _home_base;

  public NamingObjectBaseRef ( )
  { }

  /**
   * Resolves the owning home from the full PID through the catalog, so the catalog must already
   * map this PID to a home.
   */
  public NamingObjectBaseRef ( byte[] pid, CatalogBase catalog )
  {
    _pid = PIDFactory.pid_byte_to_pid ( pid );

    _home_base = ( ( MemoryCatalog ) catalog ).find_home_base ( _pid );
  }

  /**
   * Rebuilds the full PID from the short PID and the home's own PID. The home's links must
   * therefore be set before this runs.
   */
  public NamingObjectBaseRef ( byte[] short_pid, StorageHomeBase home )
  {
    _home_base = home;

    _pid = PIDFactory.short_pid_to_pid ( short_pid,
        ( ( PersistentObjectHome ) _home_base ).getPID ( ) );
  }

  /**
   * Yields null when the home has no registered incarnation whose short PID matches.
   */
  public StorageObject deref ( )
  {
    return ( ( PersistentObjectHome ) _home_base ).deref ( _pid );
  }

  public void destroy_object ( )
  {
    // NotFoundException is swallowed, so destroying through a ref whose object is already gone
    // does nothing visible.
    try
    {
      ( ( PersistentObjectHome ) _home_base ).remove_storage_type ( _pid );
    } catch ( NotFoundException ex )
    { }
  }

  public boolean object_exists ( )
  {
    return ( ( PersistentObjectHome ) _home_base ).is_stored ( _pid );
  }

  public byte[] get_pid ( )
  {
    return _pid.value ( );
  }

  public byte[] get_short_pid ( )
  {
    return _pid.short_value ( );
  }

  public StorageHomeBase get_storage_home ( )
  {
    return _home_base;
  }

  public void setPersistentLinks ( StorageHomeBase home_base, PID pid )
  {
    _home_base = home_base;
    _pid = pid;
  }

  /**
   * Only the PID is replaced; _home_base is kept, so later calls still go to the original home.
   */
  public void update ( byte[] pid )
  {
    _pid = PIDFactory.pid_byte_to_pid ( pid );
  }
}
