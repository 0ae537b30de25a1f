/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector.memory;

/**
 * The connector's PID factory: pid_byte_to_pid and short_pid_to_pid.
 */
public class PIDFactory extends org.briratec.pss.connector.PIDFactory
{
}
