/*
 * Acts as the in-memory storage home for proxy naming contexts. Each create asks the catalog to
 * build the object, then records it in a locked list of incarnations. Lookups by short PID or
 * component name scan that list in creation order, while is_stored and deletion go to the catalog
 * under this home's PID. Refs and storage objects call back here through remove_storage_type,
 * is_stored and deref. setPersistentLinks has to supply the catalog and PID before any create,
 * is_stored or removal, since those paths cast and call _catalog.
 */
package memory.namingPersistence;

import java.util.ArrayList;
import java.util.Iterator;

import namingPersistence.ProxyNamingContext;
import namingPersistence.ProxyNamingContextHome;
import namingPersistence.ProxyNamingContextRef;

import org.omg.CosPersistentState.CatalogBase;
import org.omg.CosPersistentState.NotFound;
import org.omg.CosPersistentState.StorageObject;
import org.omg.CosPersistentState.StorageObjectRef;
import org.omg.CosPersistentState.YieldRef;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.memory.MemoryCatalogBase;
import org.briratec.pss.connector.memory.NotFoundException;
import org.briratec.pss.connector.memory.PersistentObject;
import org.briratec.pss.connector.memory.PersistentObjectHome;

public class ProxyNamingContextHomeBase extends org.omg.CORBA.LocalObject
    implements ProxyNamingContextHome, PersistentObjectHome
{
  /**
   * Created storage objects in registration order. Every read and write of the list is done while
   * holding the list's own monitor.
   */
  private final ArrayList _incarnations = new ArrayList ( );
  private CatalogBase _catalog;
  private PID _pid;

  public ProxyNamingContextHomeBase ( )
  { }

  public java.lang.Object find_by_short_pid ( byte[] short_pid )
      throws NotFound
  {
    synchronized ( _incarnations )
    {
      Iterator i = _incarnations.iterator ( );
      while ( i.hasNext ( ) )
      {
        PersistentObject obj = ( PersistentObject ) i.next ( );
        // Only the short form of each PID is compared, and the first match in registration order
        // wins.
        if ( obj.getPID ( ).is_same_short ( short_pid ) )
          return obj;
      }
    }

    throw new NotFound ( );
  }

  public CatalogBase get_catalog ( )
  {
    return _catalog;
  }

  public ProxyNamingContextBase _create ( String componentName_arg, org.omg.CosNaming.NamingContext ctx_arg )
  {
    // The cast depends on the catalog returning a ProxyNamingContextBase for this type id.
    // Registration precedes the setters, so a concurrent name lookup may briefly see a null name
    // and pass over the object.
    ProxyNamingContextBase obj = ( ProxyNamingContextBase ) ( ( MemoryCatalogBase ) _catalog ).create_object ( this,
        "PSDL:namingPersistence/ProxyNamingContextBase:1.0" );
    register_type_incarnation ( obj );

    obj.componentName ( componentName_arg );
    obj.ctx ( ctx_arg );

    return obj;
  }

  public ProxyNamingContextBase _create ( )
  {
    ProxyNamingContextBase obj = ( ProxyNamingContextBase ) ( ( MemoryCatalogBase ) _catalog ).create_object ( this,
        "PSDL:namingPersistence/ProxyNamingContextBase:1.0" );
    register_type_incarnation ( obj );

    return obj;
  }

  public ProxyNamingContextBaseRef _create ( String componentName_arg, org.omg.CosNaming.NamingContext ctx_arg,
      YieldRef yr )
  {
    ProxyNamingContextBase obj = _create ( componentName_arg, ctx_arg );

    // Wraps the full PID, so the new ref looks up its home through the catalog instead of
    // receiving this.
    return new ProxyNamingContextBaseRef ( obj.get_pid ( ), _catalog );
  }

  public ProxyNamingContextBaseRef _create ( YieldRef yr )
  {
    ProxyNamingContextBase obj = _create ( );

    return new ProxyNamingContextBaseRef ( obj.get_pid ( ), _catalog );
  }

  public ProxyNamingContext create ( String componentName_arg, org.omg.CosNaming.NamingContext ctx_arg )
  {
    // Performs the same create, register and set sequence as the two-argument _create, typed as
    // ProxyNamingContext.
    ProxyNamingContextBase obj = ( ProxyNamingContextBase ) ( ( MemoryCatalogBase ) _catalog ).create_object ( this,
        "PSDL:namingPersistence/ProxyNamingContextBase:1.0" );
    register_type_incarnation ( obj );

    obj.componentName ( componentName_arg );
    obj.ctx ( ctx_arg );

    return obj;
  }

  public ProxyNamingContext find_by_componentName ( String componentName_arg )
      throws NotFound
  {
    synchronized ( _incarnations )
    {
      Iterator i = _incarnations.iterator ( );
      while ( i.hasNext ( ) )
      {
        ProxyNamingContext obj = ( ProxyNamingContext ) i.next ( );
        // A null name throws NullPointerException when at least one incarnation exists, and
        // NotFound when none do. Duplicate names are allowed; for incarnations named a, b, a the
        // earlier a is returned.
        if ( componentName_arg.equals ( obj.componentName ( ) ) )
          return obj;
      }
    }

    throw new NotFound ( );
  }

  public ProxyNamingContextRef find_ref_by_componentName ( String componentName_arg )
  {
    synchronized ( _incarnations )
    {
      Iterator i = _incarnations.iterator ( );
      while ( i.hasNext ( ) )
      {
        ProxyNamingContext obj = ( ProxyNamingContext ) i.next ( );
        // get_short_pid throws PERSIST_STORE if the matched object is embedded, so this lookup
        // fails for embedded contexts.
        if ( componentName_arg.equals ( obj.componentName ( ) ) )
          return new ProxyNamingContextBaseRef ( obj.get_short_pid ( ), this );
      }
    }

    // A miss returns null here, whereas find_by_componentName throws NotFound.
    return null;
  }

  /**
   * The snapshot is taken under the lock.
   */
  public Object[] get_incarnations ( )
  {
    synchronized ( _incarnations )
    {
      // toArray returns a new array, so later additions or removals do not change what the caller
      // holds.
      return _incarnations.toArray ( );
    }
  }

  public void setPersistentLinks ( CatalogBase catalog, PID pid )
  {
    _catalog = catalog;
    _pid = pid;
  }

  public StorageObjectRef create_reference ( byte[] pid )
  {
    return new ProxyNamingContextBaseRef ( pid, _catalog );
  }

  public PID getPID ( )
  {
    return _pid;
  }

  public void remove_storage_type ( PID pid )
      throws NotFoundException
  {
    // Unregistering comes first; if the catalog delete then throws NotFoundException, the entry is
    // already gone from this home's list.
    unregister_type_incarnation ( pid );
    ( ( MemoryCatalogBase ) _catalog ).delete ( _pid, pid );
  }

  public boolean is_stored ( PID pid )
  {
    // Existence is decided by the catalog for this home's PID, not by membership in the
    // incarnation list.
    return ( ( MemoryCatalogBase ) _catalog ).stored ( _pid, pid );
  }

  public StorageObject deref ( PID pid )
  {
    try
    {
      // Shortens the full PID because the list is searched by short PID; NotFound is turned into a
      // null result.
      return ( StorageObject ) find_by_short_pid ( pid.short_value ( ) );
    } catch ( NotFound ex )
    {
      return null;
    }
  }

  // private operations

  private void register_type_incarnation ( Object type )
  {
    synchronized ( _incarnations )
    {
      _incarnations.add ( type );
    }
  }

  private void unregister_type_incarnation ( PID pid )
  {
    synchronized ( _incarnations )
    {
      Iterator i = _incarnations.iterator ( );
      PersistentObject obj;

      while ( i.hasNext ( ) )
      {
        obj = ( PersistentObject ) i.next ( );

        // Full-PID comparison over the whole list, so duplicates with the same PID are all
        // removed. Removal goes through the iterator, so the scan does not throw
        // ConcurrentModificationException.
        if ( obj.getPID ( ).is_same ( pid ) )
          i.remove ( );
      }

      // resize our ArrayList to fit
      _incarnations.trimToSize ( );
    }
  }
}
