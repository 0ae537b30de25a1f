/*
 * Stand-in for the OMG persistent state service API (CosPersistentState), which no package
 * registry serves: only the members that this project calls.
 */
package org.omg.CosPersistentState;

/**
 * Raised when no storage object or home matches.
 */
public final class NotFound extends org.omg.CORBA.UserException
{
    public NotFound ()
    {
        super ("IDL:omg.org/CosPersistentState/NotFound:1.0");
    }
}
