/*
 * Reference to a stored naming context, held as a PID plus the storage home that owns it; deref,
 * existence checks and removal all delegate to that home cast to PersistentObjectHome. The
 * full-PID constructor finds the home through the catalog, while the short-PID constructor
 * rebuilds the full PID from the given home's own PID. The no-arg constructor leaves both fields
 * null until setPersistentLinks sets them.
 */
package database.namingPersistence;

import namingPersistence.NamingContextRef;

import org.omg.CosPersistentState.CatalogBase;
import org.omg.CosPersistentState.StorageHomeBase;
import org.omg.CosPersistentState.StorageObject;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.database.DatabaseCatalog;
import org.briratec.pss.connector.database.NotFoundException;
import org.briratec.pss.connector.database.PIDFactory;
import org.briratec.pss.connector.database.PersistentObjectHome;
import org.briratec.pss.connector.database.PersistentRef;

public class NamingContextBaseRef implements NamingContextRef, PersistentRef
{
	private PID _pid;
	private StorageHomeBase _home_base;
	
	public NamingContextBaseRef()
	{
	}
	
	public NamingContextBaseRef(byte[] pid, CatalogBase catalog)
	{
		_pid = PIDFactory.pid_byte_to_pid(pid);
		_home_base = ((DatabaseCatalog)catalog).find_home_base(_pid);
	}
	
	public NamingContextBaseRef(byte[] short_pid, StorageHomeBase home)
	{
		_home_base = home;
		_pid = PIDFactory.short_pid_to_pid(short_pid, ((PersistentObjectHome)_home_base).getPID());
	}
	
	public StorageObject deref()
	{
		return ((PersistentObjectHome)_home_base).deref(_pid);
	}
	
	public void destroy_object()
	{
		// A missing object is ignored, so destroying twice does not throw.
		try
		{
			((PersistentObjectHome)_home_base).remove_storage_type(_pid);
		}
		catch(NotFoundException ex_nf)
		{
		}
	}
	
	public boolean object_exists()
	{
		return ((PersistentObjectHome)_home_base).is_stored(_pid);
	}
	
	public byte[] get_pid()
	{
		return _pid.value();
	}
	
	public byte[] get_short_pid()
	{
		return _pid.short_value();
	}
	
	public StorageHomeBase get_storage_home()
	{
		return _home_base;
	}
	
	public void setPersistentLinks(StorageHomeBase home_base, PID pid)
	{
		_home_base = home_base;
		_pid = pid;
	}
	
	public void update(byte[] pid)
	{
		// Only the PID is replaced; the home is kept, so later calls still go to the previous
		// home.
		_pid = PIDFactory.pid_byte_to_pid(pid);
	}
}
