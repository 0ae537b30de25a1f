/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector;

/**
 * A failure of the persistent store: a system exception standing for PERSIST_STORE, which the ORB
 * declares final.
 */
public class PersistenceException extends org.omg.CORBA.SystemException
{
    public PersistenceException (String reason, int minor, org.omg.CORBA.CompletionStatus completed)
    {
        super (reason, minor, completed);
    }

    public PersistenceException (int minor, org.omg.CORBA.CompletionStatus completed)
    {
        super ("", minor, completed);
    }
}
