/*
 * Enumeration of the three event kinds, each a singleton carrying its integer code 0, 1 or 2,
 * which is the form written to streams.
 */
package org.briratec.ins.callback;

import java.io.ObjectStreamException;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.portable.IDLEntity;

public final class EventType implements IDLEntity
{
    private final  int _EventType_value;

    public static final int _ADD = 0;
    public static final EventType ADD = new EventType(_ADD);
    public static final int _UPDATE = 1;
    public static final EventType UPDATE = new EventType(_UPDATE);
    public static final int _REMOVE = 2;
    public static final EventType REMOVE = new EventType(_REMOVE);

    public int value ()
    {
        return _EventType_value;
    }
    /**
     * Maps a code back to its singleton; for example 1 yields UPDATE and 3 throws BAD_OPERATION.
     */
    public static EventType from_int (int value)
    {
        switch (value) {
        case _ADD:
            return ADD;
        case _UPDATE:
            return UPDATE;
        case _REMOVE:
            return REMOVE;
        default:
            throw new BAD_OPERATION();
        }
    } // from_int

    private EventType (int value)
    {
        _EventType_value = value;
    }


    public String toString()
    {
        switch (_EventType_value) {
        case _ADD:
            return "ADD";
        case _UPDATE:
            return "UPDATE";
        case _REMOVE:
            return "REMOVE";
        default:
            throw new BAD_OPERATION();
        }
    }

    /**
     * Java deserialization would create a new instance; replacing it with the matching constant
     * keeps identity comparison with ADD, UPDATE and REMOVE valid.
     */
    public Object readResolve() throws ObjectStreamException
    {
        return from_int(value());
    }
} // class EventType
