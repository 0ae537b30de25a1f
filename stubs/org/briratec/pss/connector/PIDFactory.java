/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector;

/**
 * Builds PIDs from their encoded forms; each connector's PIDFactory inherits these.
 */
public class PIDFactory
{
    public static PID pid_byte_to_pid (byte[] pid)
    {
        return new PID (pid);
    }

    public static PID short_pid_to_pid (byte[] short_pid, PID home_pid)
    {
        return new PID (home_pid.home_id (), short_pid);
    }
}
