/*
 * Storage home for NamingContextBase objects. It creates them through the catalog, finds them by
 * short PID or by componentName, and moves their state to and from the catalog. A list of live
 * incarnations, guarded by synchronizing on that list, lets a short-PID lookup return the cached
 * instance before asking the catalog to incarnate a new one. flush and refresh pass arrays of
 * streams sized by _home_members, which the object's write fills and its read consumes.
 * setPersistentLinks must supply the catalog and this home's PID first, since the lookup, create
 * and storage methods cast _catalog to DatabaseCatalogBase and pass _pid.
 */
package database.namingPersistence;

import java.util.ArrayList;
import java.util.Iterator;

import namingPersistence.NamingContext;
import namingPersistence.NamingContextHome;
import namingPersistence.NamingContextRef;
import namingPersistence.NamingObjectRef;
import namingPersistence.ProxyNamingContextRef;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.PERSIST_STORE;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosPersistentState.CatalogBase;
import org.omg.CosPersistentState.NotFound;
import org.omg.CosPersistentState.StorageObject;
import org.omg.CosPersistentState.StorageObjectRef;
import org.omg.CosPersistentState.YieldRef;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.database.DatabaseCatalogBase;
import org.briratec.pss.connector.database.DatabaseUtil;
import org.briratec.pss.connector.database.KeyBag;
import org.briratec.pss.connector.database.NotFoundException;
import org.briratec.pss.connector.database.PersistentObject;
import org.briratec.pss.connector.database.PersistentObjectHome;

public class NamingContextHomeBase extends LocalObject implements NamingContextHome, PersistentObjectHome
{
	/**
	 * Instances handed out so far. Entries are removed only by remove_storage_type, so an object
	 * stays cached until it is destroyed.
	 */
	private final ArrayList _incarnations = new ArrayList();
	private CatalogBase _catalog;
	private PID _pid;
	
	public Object find_by_short_pid(byte[] short_pid) throws NotFound
	{
		synchronized(_incarnations) {
			Iterator pos_incarnation = _incarnations.iterator();
			while (pos_incarnation.hasNext() == true) {
				Object incarnation = pos_incarnation.next();
				// Matches on the short form of each cached PID, which is the form callers pass in.
				if (((PersistentObject)incarnation).getPID().is_same_short(short_pid) == true) {
					return incarnation;
				}
			}
		
			// The lock is held while loading, so two threads missing together get one instance.
			Object incarnation;
			try
			{
				incarnation = ((DatabaseCatalogBase)_catalog).incarnate(this, short_pid, "PSDL:namingPersistence/NamingContextBase:1.0");
			}
			catch(NotFoundException ex_notfound)
			{
				throw new NotFound();
			}
			// Caching the new instance lets the next lookup of the same short PID return it
			// without a catalog call.
			register_type_incarnation(incarnation);
			return incarnation;
		}
	}
	
	public CatalogBase get_catalog()
	{
		return _catalog;
	}
	
	public NamingContextBase _create(java.lang.String componentName, NamingContextRef[] nc_children, NamingObjectRef[] no_children, ProxyNamingContextRef[] pnc_children)
	{
		NamingContextBase obj = (NamingContextBase)((DatabaseCatalogBase)_catalog).create_object(this, "PSDL:namingPersistence/NamingContextBase:1.0");
		// The object is registered before its fields are set, so it is already cached when the
		// last setter triggers the first flush.
		register_type_incarnation(obj);
		obj.componentName(componentName);
		obj.nc_children(nc_children);
		obj.no_children(no_children);
		obj.pnc_children(pnc_children);
		return obj;
	}
	
	public NamingContextBase _create()
	{
		NamingContextBase obj = (NamingContextBase)((DatabaseCatalogBase)_catalog).create_object(this, "PSDL:namingPersistence/NamingContextBase:1.0");
		register_type_incarnation(obj);
		return obj;
	}
	
	public NamingContextBaseRef _create(java.lang.String componentName, NamingContextRef[] nc_children, NamingObjectRef[] no_children, ProxyNamingContextRef[] pnc_children, YieldRef yr)
	{
		NamingContextBase obj = this._create(componentName, nc_children, no_children, pnc_children);
		// Returns a reference built from the full PID; the object itself stays in the incarnation
		// list.
		return new NamingContextBaseRef(obj.get_pid(), _catalog);
	}
	
	public NamingContextBaseRef _create(YieldRef yr)
	{
		NamingContextBase obj = this._create();
		return new NamingContextBaseRef(obj.get_pid(), _catalog);
	}
	
	public NamingContext create(java.lang.String componentName, NamingContextRef[] nc_children, NamingObjectRef[] no_children, ProxyNamingContextRef[] pnc_children)
	{
		NamingContextBase obj = (NamingContextBase)((DatabaseCatalogBase)_catalog).create_object(this, "PSDL:namingPersistence/NamingContextBase:1.0");
		register_type_incarnation(obj);
		obj.componentName(componentName);
		obj.nc_children(nc_children);
		obj.no_children(no_children);
		obj.pnc_children(pnc_children);
		return obj;
	}
	
	public NamingContext find_by_componentName(java.lang.String componentName) throws NotFound
	{
		// The query is a single key named componentName holding the marshalled string, and the
		// catalog searches under this home's PID.
		KeyBag[] keys = DatabaseUtil.keys(1);
		keys[0].name = "componentName";
		keys[0].value.write_string(componentName);
		try
		{
			PID pid = ((DatabaseCatalogBase)_catalog).find(_pid, keys);
			// Going through find_by_short_pid reuses an already loaded instance instead of loading
			// a second copy.
			return (NamingContext)this.find_by_short_pid(pid.short_value());
		}
		catch(NotFoundException ex_notfound)
		{
			throw new NotFound();
		}
	}
	
	public NamingContextRef find_ref_by_componentName(java.lang.String componentName)
	{
		KeyBag[] keys = DatabaseUtil.keys(1);
		keys[0].name = "componentName";
		keys[0].value.write_string(componentName);
		try
		{
			PID pid = ((DatabaseCatalogBase)_catalog).find(_pid, keys);
			return new NamingContextBaseRef(pid.short_value(), this);
		}
		catch(NotFoundException ex_notfound)
		{
			// Unlike find_by_componentName, a miss yields null rather than NotFound.
			return null;
		}
		
	}
	
	public void setPersistentLinks(CatalogBase catalog, PID pid)
	{
		_catalog = catalog;
		_pid = pid;
	}
	
	public StorageObject create_object()
	{
		return ((DatabaseCatalogBase)_catalog).create_empty_object(this, "PSDL:namingPersistence/NamingContextBase:1.0");
	}
	
	public StorageObjectRef create_reference(byte[] pid)
	{
		return new NamingContextBaseRef(pid, _catalog);
	}
	
	public PID getPID()
	{
		return _pid;
	}
	
	/**
	 * The order here is the stream slot order used by the object's write and read: slot 0 holds
	 * componentName and slots 1 to 3 hold the arrays. Its length sizes the stream arrays in both
	 * refresh and flush.
	 */
	private static final String[] _home_members = {"componentName","nc_children","no_children","pnc_children"};
	
	public String[] getHomeMembers()
	{
		return _home_members;
	}
	
	public void remove_storage_type(PID pid) throws NotFoundException
	{
		// The instance is dropped from the cache first, so if the catalog then throws
		// NotFoundException it is already out of the list.
		unregister_type_incarnation(pid);
		((DatabaseCatalogBase)_catalog).remove(_pid, pid);
	}
	
	public boolean is_stored(PID pid)
	{
		return ((DatabaseCatalogBase)_catalog).stored(_pid, pid);
	}
	
	public void refresh(PersistentObject storage_type)
	{
		try
		{
			InputStream[] input = ((DatabaseCatalogBase)_catalog).read(_pid, storage_type.getPID(), _home_members.length);
			storage_type.read(input);
		}
		catch(NotFoundException ex)
		{
			// A missing stored entry is turned into the unchecked PERSIST_STORE instead of
			// NotFoundException.
			throw new PERSIST_STORE(1, CompletionStatus.COMPLETED_NO);
		}
	}
	
	public void refreshAll()
	{
		synchronized(_incarnations) {
			Iterator pos_incarnation = _incarnations.iterator();
			while (pos_incarnation.hasNext() == true) {
				PersistentObject incarnation = (PersistentObject)pos_incarnation.next();
				this.refresh(incarnation);
			}
		}
	}
	
	public void flush(PersistentObject storage_type)
	{
		// Refused with PERSIST_STORE unless the catalog's access_mode() is 1; nothing is written
		// in that case.
		if (_catalog.access_mode() != 1)
		{
			throw new PERSIST_STORE(6, CompletionStatus.COMPLETED_NO);
		}
		
		OutputStream[] output = DatabaseUtil.outputArray(_home_members.length);
		storage_type.write(output);
		((DatabaseCatalogBase)_catalog).write(_pid, storage_type.getPID(), output);
	}
	
	public StorageObject deref(PID pid)
	{
		Object incarnation;
		try
		{
			// Resolving through the short PID shares the cache with find_by_short_pid; an unknown
			// PID gives null.
			incarnation = this.find_by_short_pid(pid.short_value());
		}
		catch(NotFound ex_notfound)
		{
			return null;
		}
		return (StorageObject)incarnation;
	}
	
	private void register_type_incarnation(Object incarnation)
	{
		synchronized(_incarnations) {
			_incarnations.add(incarnation);
		}
	}
	
	private void unregister_type_incarnation(PID pid)
	{
		synchronized(_incarnations) {
			// Every entry whose full PID matches is removed, not just the first, and the list is
			// then trimmed to size.
			Iterator pos_incarnation = _incarnations.iterator();
			while(pos_incarnation.hasNext() == true)
			{
				PersistentObject incarnation = (PersistentObject)pos_incarnation.next();
				if (incarnation.getPID().is_same(pid) == true) {
					pos_incarnation.remove();
				}
			}
			_incarnations.trimToSize();
		}
	}
}
