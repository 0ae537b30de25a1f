/*
 * Stand-in for the OMG persistent state service API (CosPersistentState), which no package
 * registry serves: only the members that this project calls.
 */
package org.omg.CosPersistentState;

/**
 * Selects the overload of a home's _create that returns a reference instead of an object.
 */
public final class YieldRef
{
}
