/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector.database;

/**
 * Raised by the catalog when no stored entry has the given PID or keys.
 */
public class NotFoundException extends Exception
{
}
