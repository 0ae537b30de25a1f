/*
 * Stand-in for the OMG persistent state service API (CosPersistentState), which no package
 * registry serves: only the members that this project calls.
 */
package org.omg.CosPersistentState;

/**
 * Selects the overload of a state accessor that rereads the store before it answers.
 */
public final class ForUpdate
{
}
