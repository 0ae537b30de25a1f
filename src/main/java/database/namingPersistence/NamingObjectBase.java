/*
 * Persists a name string and a CORBA object reference for a storage object that is owned by a
 * storage home or embedded in a container. Each setter assigns its field and then calls
 * flushIncarnation. That goes to the container when the object is embedded, and otherwise to the
 * home once checkForFlush passes. write and read use slot 0 for the name and slot 1 for the
 * reference, so both must keep that order. setPersistentLinks must set the PID and home before
 * anything reaches the home.
 */
package database.namingPersistence;

import namingPersistence.NamingObject;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.PERSIST_STORE;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosPersistentState.StorageHomeBase;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.database.NotFoundException;
import org.briratec.pss.connector.database.PersistentObject;
import org.briratec.pss.connector.database.PersistentObjectHome;

public class NamingObjectBase implements NamingObject, PersistentObject
{
	protected String _componentName_state;
	protected org.omg.CORBA.Object _namingObj_state;
	private PID _pid;
	private StorageHomeBase _home_base;
	/**
	 * Set by markAsEmbedded; once non-null, flush and refresh are sent to the container and the
	 * PID getters throw.
	 */
	private PersistentObject _container = null;
	
	public void embeddedBuilder()
	{
	}
	
	public void destroy_object()
	{
		// An embedded object has no storage entry of its own, so there is nothing to remove.
		if (_container != null)
		{
			return;
		}
		
		// NotFoundException is swallowed, so destroying an absent object does nothing.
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
		if (_container != null)
		{
			return true;
		}
		return ((PersistentObjectHome)_home_base).is_stored(_pid);
	}
	
	public byte[] get_pid()
	{
		if (_container != null)
		{
			// Embedded objects have no PID; PERSIST_STORE with COMPLETED_NO signals that nothing
			// was done.
			throw new PERSIST_STORE(10, CompletionStatus.COMPLETED_NO);
		}
		return _pid.value();
	}
	
	public byte[] get_short_pid()
	{
		if (_container != null)
		{
			throw new PERSIST_STORE(10, CompletionStatus.COMPLETED_NO);
		}
		return _pid.short_value();
	}
	
	public StorageHomeBase get_storage_home()
	{
		return _home_base;
	}
	
	public final String componentName()
	{
		return _componentName_state;
	}
	
	public final void componentName(String componentName)
	{
		_componentName_state = componentName;
		flushIncarnation();
	}
	
	public final org.omg.CORBA.Object namingObj()
	{
		return _namingObj_state;
	}
	
	public final void namingObj(org.omg.CORBA.Object namingObj)
	{
		_namingObj_state = namingObj;
		flushIncarnation();
	}
	
	public PID getPID()
	{
		return _pid;
	}
	
	public void setPersistentLinks(PID pid, StorageHomeBase home_base)
	{
		_pid = pid;
		_home_base = home_base;
	}
	
	public void write(OutputStream[] output)
	{
		output[0].write_string(componentName());
		output[1].write_Object(namingObj());
	}
	
	public void read(InputStream[] input)
	{
		_componentName_state = input[0].read_string();
		// Both fields are overwritten from the store, so a refresh discards any unflushed value in
		// either field.
		_namingObj_state = input[1].read_Object();
	}
	
	public void markAsEmbedded(PersistentObject container)
	{
		_container = container;
	}
	
	public void refreshIncarnation()
	{
		if (_container != null)
		{
			_container.refreshIncarnation();
			return;
		}
		((PersistentObjectHome)_home_base).refresh(this);
	}
	
	public boolean checkForFlush()
	{
		// Only componentName is checked. For example, setting componentName alone passes this test
		// and calls the home's flush while namingObj is still null.
		if (_componentName_state == null)
		{
			return false;
		}
		return true;
	}
	
	public void flushIncarnation()
	{
		if (_container != null)
		{
			_container.flushIncarnation();
			return;
		}
		if (checkForFlush() == false)
		{
			return;
		}
		((PersistentObjectHome)_home_base).flush(this);
	}
}
