/*
 * Holds one persisted string, componentName, for a storage object that either lives in its own
 * storage home or is embedded in a container. The setter stores the value and then calls
 * flushIncarnation. If the object is embedded, the container flushes; otherwise the home flushes
 * it. setPersistentLinks must supply the PID and home before any call that reaches the home, since
 * those calls cast and use _home_base directly.
 */
package database.namingPersistence;

import namingPersistence.Binding;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.PERSIST_STORE;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosPersistentState.StorageHomeBase;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.database.NotFoundException;
import org.briratec.pss.connector.database.PersistentObject;
import org.briratec.pss.connector.database.PersistentObjectHome;

public class BindingBase implements Binding, PersistentObject
{
	protected String _componentName_state;
	private PID _pid;
	private StorageHomeBase _home_base;
	/**
	 * Set by markAsEmbedded; once non-null, refresh and flush go to the container and the PID
	 * getters throw.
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
		
		// NotFoundException is swallowed, so destroying an object that is already gone does
		// nothing.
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
			// Embedded objects have no PID of their own; PERSIST_STORE with COMPLETED_NO tells the
			// caller nothing was done.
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
		// Slot 0 is the only slot, matching what read takes back from input[0].
		output[0].write_string(componentName());
	}
	
	public void read(InputStream[] input)
	{
		_componentName_state = input[0].read_string();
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
		// A null name blocks the flush, so an object whose name was never set is not written to
		// the home.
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
