/*
 * Remote reference type for the manager that registers and removes callbacks.
 */
package org.briratec.ins.callback;

import org.omg.CORBA.portable.IDLEntity;

public interface CallbackManager extends CallbackManagerOperations, org.omg.CORBA.Object, IDLEntity
{
} // interface CallbackManager
