/*
 * Remote reference type joining callback operations with CORBA object behaviour.
 */
package org.briratec.ins.callback;

import org.omg.CORBA.portable.IDLEntity;

public interface Callback extends CallbackOperations, org.omg.CORBA.Object, IDLEntity
{
} // interface Callback
