/*
 * Servant that passes both event callbacks to a delegate implementing CallbackOperations, so the
 * handler need not extend CallbackPOA; the POA can be fixed at construction.
 */
package org.briratec.ins.callback;

import org.omg.PortableServer.POA;

public class CallbackPOATie extends CallbackPOA
{

    // Constructors
    public CallbackPOATie (CallbackOperations tieObject)
    {
        this._tie = tieObject;
    }

    public CallbackPOATie (CallbackOperations tieObject, POA poa)
    {
        this._tie = tieObject;
        this._poa = poa;
    }

    public CallbackOperations _delegate ()
    {
        return this._tie;
    }

    public void _delegate (CallbackOperations delegate_)
    {
        this._tie = delegate_;
    }

    public POA _default_POA ()
    {
        // A POA supplied to the constructor overrides the Servant's default POA.
        if (_poa != null)
        {
            return _poa;
        }
        else
        {
            return super._default_POA();
        }
    }

    public void object_event (org.omg.CosNaming.NameComponent[] name, org.briratec.ins.callback.EventType type, org.omg.CORBA.Object obj)
    {
    	// The delegate is read on each call, so one set through _delegate takes effect at once;
    	// with none set this throws NullPointerException.
    	_tie.object_event(name, type, obj);
    }

    public void naming_context_event (org.omg.CosNaming.NameComponent[] name, org.briratec.ins.callback.EventType type)
    {
    	_tie.naming_context_event(name, type);
    }

    private CallbackOperations _tie = null;
    private POA _poa = null;
} // class CallbackPOATie
