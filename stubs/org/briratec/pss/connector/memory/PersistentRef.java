/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector.memory;

/**
 * Marks a reference to an object that this connector stores.
 */
public interface PersistentRef
{
}
