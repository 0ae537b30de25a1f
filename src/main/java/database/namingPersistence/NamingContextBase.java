/*
 * Persists a name plus three reference arrays (NamingContextRef, NamingObjectRef,
 * ProxyNamingContextRef) through a storage home, or through a container when embedded. Each setter
 * stores its value and calls flushIncarnation, and each ForUpdate getter first calls
 * refreshIncarnation so the array it returns comes from the store. write and read share a fixed
 * layout of four stream slots, with the name in slot 0 and each array in slots 1 to 3 as a length
 * followed by its marshalled refs, so the two methods must change together. No flush reaches the
 * home until all four fields are non-null.
 */
package database.namingPersistence;

import namingPersistence.NamingContext;
import namingPersistence.NamingContextRef;
import namingPersistence.NamingObjectRef;
import namingPersistence.ProxyNamingContextRef;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.PERSIST_STORE;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosPersistentState.ForUpdate;
import org.omg.CosPersistentState.StorageHomeBase;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.database.DatabaseUtil;
import org.briratec.pss.connector.database.NotFoundException;
import org.briratec.pss.connector.database.PersistentObject;
import org.briratec.pss.connector.database.PersistentObjectHome;

public class NamingContextBase implements NamingContext, PersistentObject
{
	protected String _componentName_state;
	protected NamingContextRef[] _nc_children_state;
	protected NamingObjectRef[] _no_children_state;
	protected ProxyNamingContextRef[] _pnc_children_state;
	private PID _pid;
	private StorageHomeBase _home_base;
	/**
	 * Set by markAsEmbedded; when non-null, flush and refresh go to the container and the PID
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
			// An embedded object reports true without asking the home.
			return true;
		}
		return ((PersistentObjectHome)_home_base).is_stored(_pid);
	}
	
	public byte[] get_pid()
	{
		if (_container != null)
		{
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
	
	public final NamingContextRef[] nc_children()
	{
		// Returns the cached array as is; the ForUpdate overload rereads from the store first.
		return _nc_children_state;
	}
	
	public final NamingContextRef[] nc_children(ForUpdate fu)
	{
		refreshIncarnation();
		return _nc_children_state;
	}
	
	public final void nc_children(NamingContextRef[] nc_children)
	{
		_nc_children_state = nc_children;
		flushIncarnation();
	}
	
	public final NamingObjectRef[] no_children()
	{
		return _no_children_state;
	}
	
	public final NamingObjectRef[] no_children(ForUpdate fu)
	{
		refreshIncarnation();
		return _no_children_state;
	}
	
	public final void no_children(NamingObjectRef[] no_children)
	{
		_no_children_state = no_children;
		flushIncarnation();
	}
	
	public final ProxyNamingContextRef[] pnc_children()
	{
		return _pnc_children_state;
	}
	
	public final ProxyNamingContextRef[] pnc_children(ForUpdate fu)
	{
		refreshIncarnation();
		return _pnc_children_state;
	}
	
	public final void pnc_children(ProxyNamingContextRef[] pnc_children)
	{
		_pnc_children_state = pnc_children;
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
		// Each array is written as its length and then one marshalled ref per element, all on the
		// same slot; checkForFlush keeps a flush from getting here while any array is null.
		output[1].write_ulong(nc_children().length);
		for(int i=0;(i < nc_children().length);i += 1)
		{
			DatabaseUtil.marshalRef(nc_children()[i], output[1]);
		}
		
		output[2].write_ulong(no_children().length);
		for(int i=0;(i < no_children().length);i += 1)
		{
			DatabaseUtil.marshalRef(no_children()[i], output[2]);
		}
		
		output[3].write_ulong(pnc_children().length);
		for(int i=0;(i < pnc_children().length);i += 1)
		{
			DatabaseUtil.marshalRef(pnc_children()[i], output[3]);
		}
		
	}
	
	public void read(InputStream[] input)
	{
		// Every field is overwritten, so a refresh started for one array also replaces the other
		// three.
		_componentName_state = input[0].read_string();
		int children_len1 = input[1].read_ulong();
		// Example: if slot 1 starts with length 2, a two-element array is allocated and two refs
		// are then read in turn from that same stream.
		_nc_children_state = new NamingContextRef[children_len1];
		for(int i=0;(i < _nc_children_state.length);i += 1)
		{
			_nc_children_state[i] = (NamingContextRef)DatabaseUtil.unmarshalRef(_nc_children_state[i], input[1], _home_base);
		}
		
		
		int children_len2 = input[2].read_ulong();
		_no_children_state = new NamingObjectRef[children_len2];
		for(int i=0;(i < _no_children_state.length);i += 1)
		{
			_no_children_state[i] = (NamingObjectRef)DatabaseUtil.unmarshalRef(_no_children_state[i], input[2], _home_base);
		}
		
		
		int children_len3 = input[3].read_ulong();
		_pnc_children_state = new ProxyNamingContextRef[children_len3];
		for(int i=0;(i < _pnc_children_state.length);i += 1)
		{
			_pnc_children_state[i] = (ProxyNamingContextRef)DatabaseUtil.unmarshalRef(_pnc_children_state[i], input[3], _home_base);
		}
		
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
	
	/**
	 * The setters each flush, but only the last one to fill a null field gets through. For
	 * example, _create sets componentName, nc_children, no_children and pnc_children in that
	 * order, so the first three flushes stop here and only the fourth reaches the home. If any
	 * argument is null, nothing is flushed.
	 */
	public boolean checkForFlush()
	{
		if (_componentName_state == null)
		{
			return false;
		}
		if (_nc_children_state == null)
		{
			return false;
		}
		if (_no_children_state == null)
		{
			return false;
		}
		if (_pnc_children_state == null)
		{
			return false;
		}
		return true;
	}
	
	public void flushIncarnation()
	{
		// An embedded object is written as part of its container, so the container's flush is used
		// instead.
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
