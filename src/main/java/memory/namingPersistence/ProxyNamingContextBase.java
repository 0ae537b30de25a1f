/*
 * Holds the in-memory state of one proxy naming-context entry, a component name and a CosNaming
 * context, together with the PID and storage home set through setPersistentLinks. destroy_object
 * and object_exists forward to that home using the stored PID. Once markAsEmbedded has given it a
 * container, these lifecycle calls and the PID getters no longer use the home or the PID.
 */
package memory.namingPersistence;

import namingPersistence.ProxyNamingContext;

import org.omg.CORBA.CompletionStatus;
import org.omg.CosNaming.NamingContext;
import org.omg.CosPersistentState.ForUpdate;
import org.omg.CosPersistentState.StorageHomeBase;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.memory.NotFoundException;
import org.briratec.pss.connector.memory.PersistentObject;
import org.briratec.pss.connector.memory.PersistentObjectHome;

public class ProxyNamingContextBase
    implements ProxyNamingContext, PersistentObject
{
  protected String _componentName_state;
  protected NamingContext _ctx_state;
  private PID _pid;
  private StorageHomeBase _home_base;
  /**
   * Non-null once markAsEmbedded has run. Each lifecycle and PID method checks it first and then
   * either short-circuits or throws.
   */
  private PersistentObject _container = null;

  public void embeddedBuilder ( )
  { }

  public void destroy_object ( )
  {
    // An embedded context returns without reaching its home. NotFoundException from the home is
    // swallowed, so a second destroy_object does nothing visible.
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
    // Reports an embedded object as existing without asking the home; otherwise the home's catalog
    // decides.
    if ( _container != null )
      return true;

    return ( ( PersistentObjectHome ) _home_base ).is_stored ( _pid );
  }

  public byte[] get_pid ( )
  {
    // With a container set, both PID getters throw PERSIST_STORE with COMPLETED_NO rather than
    // exposing _pid.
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

  public final NamingContext ctx ( )
  {
    return _ctx_state;
  }

  /**
   * The ForUpdate form returns the same reference as ctx(); nothing here records that an update is
   * intended.
   */
  public final NamingContext ctx ( ForUpdate fu )
  {
    return _ctx_state;
  }

  public final void ctx ( NamingContext ctx )
  {
    _ctx_state = ctx;
  }

  public PID getPID ( )
  {
    return _pid;
  }

  /**
   * Must run before the lifecycle and PID methods, which dereference these fields. The PID comes
   * first here, the reverse of the ref classes.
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
