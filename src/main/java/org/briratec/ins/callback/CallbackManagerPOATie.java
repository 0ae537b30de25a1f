/*
 * Servant that forwards each manager operation to a separate object implementing
 * CallbackManagerOperations, so that object need not extend CallbackManagerPOA.
 */
package org.briratec.ins.callback;

import org.omg.PortableServer.POA;

public class CallbackManagerPOATie extends CallbackManagerPOA
{

    // Constructors
    public CallbackManagerPOATie (CallbackManagerOperations tieObject)
    {
        this._tie = tieObject;
    }

    public CallbackManagerPOATie (CallbackManagerOperations tieObject, POA poa)
    {
        this._tie = tieObject;
        this._poa = poa;
    }

    public CallbackManagerOperations _delegate ()
    {
        return this._tie;
    }

    public void _delegate (CallbackManagerOperations delegate_)
    {
        this._tie = delegate_;
    }

    public POA _default_POA ()
    {
        // A POA given at construction takes precedence; otherwise the Servant default is used.
        if (_poa != null)
        {
            return _poa;
        }
        else
        {
            return super._default_POA();
        }
    }

    public void add_callback (Callback cb)
    {
    	// The delegate is read on every call, so a replacement set through _delegate applies at
    	// once; with no delegate set this throws NullPointerException.
    	_tie.add_callback(cb);
    }

    public void remove_callback (Callback cb)
    {
    	_tie.remove_callback(cb);
    }

    private CallbackManagerOperations _tie = null;
    private POA _poa = null;
} // class CallbackManagerPOATie
