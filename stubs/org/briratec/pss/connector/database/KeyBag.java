/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector.database;

/**
 * A home member and the encoded value that a row must hold in it to match.
 */
public class KeyBag
{
    public String name;

    public org.omg.CORBA.portable.OutputStream value;
}
