/*
 * Holds the in-memory state of one naming-object entry, a component name and a CORBA object,
 * together with the PID and storage home set through setPersistentLinks. destroy_object and
 * object_exists forward to that home using the stored PID. Once markAsEmbedded has given it a
 * container, these lifecycle calls and the PID getters no longer use the home or the PID.
 */
package memory.namingPersistence;

import namingPersistence.NamingObject;

import org.omg.CORBA.CompletionStatus;
import org.omg.CosPersistentState.StorageHomeBase;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.memory.NotFoundException;
import org.briratec.pss.connector.memory.PersistentObject;
import org.briratec.pss.connector.memory.PersistentObjectHome;

public class NamingObjectBase
    implements NamingObject, PersistentObject
{
  protected String _componentName_state;
  protected org.omg.CORBA.Object _namingObj_state;
  private PID _pid;
  private StorageHomeBase _home_base;
  /**
   * Non-null once markAsEmbedded has run, and every lifecycle and PID method below branches on it
   * before using _pid or _home_base.
   */
  private PersistentObject _container = null;

  public void embeddedBuilder ( )
  { }

  public void destroy_object ( )
  {
    // An embedded object returns without touching the home. A NotFoundException from the home is
    // swallowed below, so destroying an object that is already gone does nothing visible.
    if ( _container != null )
      return;

    try
    {
      ( ( PersistentObjectHome ) _home_base ).remove_storage_type ( _pid );
    } catch ( NotFoundException ex )
    { }
  }

  public boolean object_exists ( )
  {
    if ( _container != null )
      return true;

    return ( ( PersistentObjectHome ) _home_base ).is_stored ( _pid );
  }

  public byte[] get_pid ( )
  {
    // An embedded object gives out no PID: both PID getters throw PERSIST_STORE with COMPLETED_NO
    // instead of returning _pid.
    if ( _container != null )
      throw new org.omg.CORBA.PERSIST_STORE ( 10, CompletionStatus.COMPLETED_NO );

    return _pid.value ( );
  }

  public byte[] get_short_pid ( )
  {
    if ( _container != null )
      throw new org.omg.CORBA.PERSIST_STORE ( 10, CompletionStatus.COMPLETED_NO );

    return _pid.short_value ( );
  }

  public StorageHomeBase get_storage_home ( )
  {
    return _home_base;
  }

  public final String componentName ( )
  {
    return _componentName_state;
  }

  public final void componentName ( String componentName )
  {
    _componentName_state = componentName;
  }

  public final org.omg.CORBA.Object namingObj ( )
  {
    return _namingObj_state;
  }

  public final void namingObj ( org.omg.CORBA.Object namingObj )
  {
    _namingObj_state = namingObj;
  }

  public PID getPID ( )
  {
    return _pid;
  }

  /**
   * Must run before destroy_object, object_exists or the PID getters, which all dereference these
   * fields. The argument order here is PID first, the reverse of the ref classes.
   */
  public void setPersistentLinks ( PID pid, StorageHomeBase home_base )
  {
    _pid = pid;
    _home_base = home_base;
  }

  public void markAsEmbedded ( PersistentObject container )
  {
    _container = container;
  }
}
