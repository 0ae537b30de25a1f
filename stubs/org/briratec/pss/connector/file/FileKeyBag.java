/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector.file;

/**
 * One stored entry of a home, as a sequential scan hands it out.
 */
public class FileKeyBag
{
    public byte[] short_pid;

    public org.omg.CORBA.portable.InputStream input;
}
