/*
 * Holds a reference to a proxy naming context as a PID plus its owning storage home, with no
 * context state of its own. deref, destroy_object and object_exists are all answered by that home.
 */
package memory.namingPersistence;

import namingPersistence.ProxyNamingContextRef;

import org.omg.CosPersistentState.CatalogBase;
import org.omg.CosPersistentState.StorageHomeBase;
import org.omg.CosPersistentState.StorageObject;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.memory.MemoryCatalog;
import org.briratec.pss.connector.memory.NotFoundException;
import org.briratec.pss.connector.memory.PIDFactory;
import org.briratec.pss.connector.memory.PersistentObjectHome;
import org.briratec.pss.connector.memory.PersistentRef;

public class ProxyNamingContextBaseRef
    implements ProxyNamingContextRef, PersistentRef
{
  private PID _pid;
  private StorageHomeBase _home_base;

  public ProxyNamingContextBaseRef ( )
  { }

  /**
   * Finds the owning home by handing the full PID to the catalog, which must already map that PID
   * to a home.
   */
  public ProxyNamingContextBaseRef ( byte[] pid, CatalogBase catalog )
  {
    _pid = PIDFactory.pid_byte_to_pid ( pid );

    _home_base = ( ( MemoryCatalog ) catalog ).find_home_base ( _pid );
  }

  /**
   * The home is stored first because its PID is needed to expand the short PID into the full one.
   */
  public ProxyNamingContextBaseRef ( byte[] short_pid, StorageHomeBase home )
  {
    _home_base = home;

    _pid = PIDFactory.short_pid_to_pid ( short_pid,
        ( ( PersistentObjectHome ) _home_base ).getPID ( ) );
  }

  public StorageObject deref ( )
  {
    // Gives null when no incarnation in the home has a matching short PID.
    return ( ( PersistentObjectHome ) _home_base ).deref ( _pid );
  }

  public void destroy_object ( )
  {
    // A NotFoundException is swallowed, so destroying an object that no longer exists has no
    // visible effect.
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
   * Replaces only the PID; calls still go to the home captured earlier.
   */
  public void update ( byte[] pid )
  {
    _pid = PIDFactory.pid_byte_to_pid ( pid );
  }
}
