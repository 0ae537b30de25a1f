/*
 * Acts as the in-memory storage home for naming objects. It asks the catalog to build each object,
 * keeps every created object in a list of incarnations, and answers lookups by short PID or
 * component name by scanning that list. References and storage objects call back into it through
 * remove_storage_type, is_stored and deref. setPersistentLinks must supply the catalog and this
 * home's PID before any create, is_stored or removal, since those paths cast and call _catalog.
 */
package memory.namingPersistence;

import java.util.ArrayList;
import java.util.Iterator;

import namingPersistence.NamingObject;
import namingPersistence.NamingObjectHome;
import namingPersistence.NamingObjectRef;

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

public class NamingObjectHomeBase extends org.omg.CORBA.LocalObject
    implements NamingObjectHome, PersistentObjectHome
{
  /**
   * Registered storage objects in creation order. Every read and write of the list locks on the
   * list itself.
   */
  private final ArrayList _incarnations = new ArrayList ( );
  private CatalogBase _catalog;
  private PID _pid;

  public NamingObjectHomeBase ( )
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
        // Compares only short PIDs, so the first incarnation in creation order whose short PID
        // matches is returned.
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

  public NamingObjectBase _create ( String componentName_arg, org.omg.CORBA.Object namingObj_arg )
  {
    // The cast assumes the catalog returns a NamingObjectBase for this type id. The object is
    // registered before its fields are set, so a concurrent lookup by name can briefly see it with
    // a null component name and skip it.
    NamingObjectBase obj = ( NamingObjectBase ) ( ( MemoryCatalogBase ) _catalog ).create_object ( this,
        "PSDL:namingPersistence/NamingObjectBase:1.0" );
    register_type_incarnation ( obj );

    obj.componentName ( componentName_arg );
    obj.namingObj ( namingObj_arg );

    return obj;
  }

  public NamingObjectBase _create ( )
  {
    NamingObjectBase obj = ( NamingObjectBase ) ( ( MemoryCatalogBase ) _catalog ).create_object ( this,
        "PSDL:namingPersistence/NamingObjectBase:1.0" );
    register_type_incarnation ( obj );

    return obj;
  }

  public NamingObjectBaseRef _create ( String componentName_arg, org.omg.CORBA.Object namingObj_arg,
      YieldRef yr )
  {
    NamingObjectBase obj = _create ( componentName_arg, namingObj_arg );

    // Builds the reference from the full PID, so the ref constructor finds the home again through
    // the catalog rather than being handed this.
    return new NamingObjectBaseRef ( obj.get_pid ( ), _catalog );
  }

  public NamingObjectBaseRef _create ( YieldRef yr )
  {
    NamingObjectBase obj = _create ( );

    return new NamingObjectBaseRef ( obj.get_pid ( ), _catalog );
  }

  public NamingObject create ( String componentName_arg, org.omg.CORBA.Object namingObj_arg )
  {
    // Same steps as the two-argument _create, but the result is typed as the public NamingObject
    // interface.
    NamingObjectBase obj = ( NamingObjectBase ) ( ( MemoryCatalogBase ) _catalog ).create_object ( this,
        "PSDL:namingPersistence/NamingObjectBase:1.0" );
    register_type_incarnation ( obj );

    obj.componentName ( componentName_arg );
    obj.namingObj ( namingObj_arg );

    return obj;
  }

  public NamingObject find_by_componentName ( String componentName_arg )
      throws NotFound
  {
    synchronized ( _incarnations )
    {
      Iterator i = _incarnations.iterator ( );
      while ( i.hasNext ( ) )
      {
        NamingObject obj = ( NamingObject ) i.next ( );
        // equals is called on the argument, so a null name throws NullPointerException once the
        // list is non-empty, while an empty list gives NotFound. Names are not kept unique: with
        // incarnations named x, y, x the first x is returned.
        if ( componentName_arg.equals ( obj.componentName ( ) ) )
          return obj;
      }
    }

    throw new NotFound ( );
  }

  public NamingObjectRef find_ref_by_componentName ( String componentName_arg )
  {
    synchronized ( _incarnations )
    {
      Iterator i = _incarnations.iterator ( );
      while ( i.hasNext ( ) )
      {
        NamingObject obj = ( NamingObject ) i.next ( );
        if ( componentName_arg.equals ( obj.componentName ( ) ) )
          return new NamingObjectBaseRef ( obj.get_short_pid ( ), this );
      }
    }

    // Unlike find_by_componentName, a miss yields null rather than NotFound.
    return null;
  }

  /**
   * The snapshot is taken under the lock.
   */
  public Object[] get_incarnations ( )
  {
    synchronized ( _incarnations )
    {
      // toArray builds a new array, so callers can iterate it without holding the lock, and later
      // changes to the list do not show in it.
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
    return new NamingObjectBaseRef ( pid, _catalog );
  }

  public PID getPID ( )
  {
    return _pid;
  }

  public void remove_storage_type ( PID pid )
      throws NotFoundException
  {
    // The incarnation leaves the list before the catalog delete runs, so if delete throws
    // NotFoundException the object is already gone from lookups here.
    unregister_type_incarnation ( pid );
    ( ( MemoryCatalogBase ) _catalog ).delete ( _pid, pid );
  }

  public boolean is_stored ( PID pid )
  {
    // Answers from the catalog, keyed by this home's PID and the object's PID, not from the
    // incarnation list.
    return ( ( MemoryCatalogBase ) _catalog ).stored ( _pid, pid );
  }

  public StorageObject deref ( PID pid )
  {
    try
    {
      // Incarnations are searched by short PID, so the full PID is shortened first. A miss becomes
      // null instead of NotFound.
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

        // Compares full PIDs and scans to the end, so every matching entry is removed, not just
        // the first. Removing through the iterator keeps the scan from throwing
        // ConcurrentModificationException.
        if ( obj.getPID ( ).is_same ( pid ) )
          i.remove ( );
      }

      // resize our ArrayList to fit
      _incarnations.trimToSize ( );
    }
  }
}
