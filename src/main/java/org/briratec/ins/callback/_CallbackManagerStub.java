/*
 * Client-side proxy for a callback manager. Each operation loops until it completes. For a remote
 * target it sends a request with the Callback argument and retries when the ORB asks for
 * remarshalling. For a colocated servant it calls the servant directly between preinvoke and
 * postinvoke.
 */
package org.briratec.ins.callback;

/**
* Callback manager
*/
public class _CallbackManagerStub extends org.omg.CORBA.portable.ObjectImpl implements org.briratec.ins.callback.CallbackManager
{

    public String[] _ids ()
    {
        return _ids_list;
    }

    static final String[] _ids_list =
    {
        "IDL:ins.briratec.org/callback/CallbackManager:1.0"
    }
    ;



  /**
  * Adds a callback.
  */
  public void add_callback (org.briratec.ins.callback.Callback cb)
  {
    while (true) {
      if (!_is_local()) {
        org.omg.CORBA.portable.InputStream _is = null;
        try {
          // The true flag asks for a reply, so _invoke waits until the call completes.
          org.omg.CORBA.portable.OutputStream _os = _request ("add_callback",true);
          org.briratec.ins.callback.CallbackHelper.write(_os,cb);
          _is = _invoke(_os);
          return;
        }
        catch (org.omg.CORBA.portable.RemarshalException _rm) {
          // retry the request
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax) {
          // The operation declares no user exceptions, so any that arrive are reported as UNKNOWN
          // naming the received repository id.
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+ _ax.getId());    }
        finally {
          // Runs on return, retry and exception alike, releasing the reply stream; _is is still
          // null if _invoke never returned.
          _releaseReply(_is);
        }
      } else {
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke ("add_callback", _opsClass);
        // A null ServantObject means the servant cannot be called locally now; the loop re-checks
        // _is_local and may go remote instead.
        if (_so == null) {
          continue;
        }
        org.briratec.ins.callback.CallbackManagerOperations _self = (org.briratec.ins.callback.CallbackManagerOperations)_so.servant;
        try {
          _self.add_callback(cb);
          return;
        }
        finally {
          // Paired with every successful preinvoke, even when the servant throws.
          _servant_postinvoke(_so);
        }
      }
    }
  }


  /**
  * Removes a callback
  */
  public void remove_callback (org.briratec.ins.callback.Callback cb)
  {
    while (true) {
      if (!_is_local()) {
        org.omg.CORBA.portable.InputStream _is = null;
        try {
          org.omg.CORBA.portable.OutputStream _os = _request ("remove_callback",true);
          org.briratec.ins.callback.CallbackHelper.write(_os,cb);
          _is = _invoke(_os);
          return;
        }
        catch (org.omg.CORBA.portable.RemarshalException _rm) {
          // retry the request
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax) {
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+ _ax.getId());    }
        finally {
          _releaseReply(_is);
        }
      } else {
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke ("remove_callback", _opsClass);
        if (_so == null) {
          continue;
        }
        org.briratec.ins.callback.CallbackManagerOperations _self = (org.briratec.ins.callback.CallbackManagerOperations)_so.servant;
        try {
          _self.remove_callback(cb);
          return;
        }
        finally {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Tells _servant_preinvoke which type the local servant must have.
   */
  private static final Class _opsClass = org.briratec.ins.callback.CallbackManagerOperations.class;

} // class _CallbackManagerStub
