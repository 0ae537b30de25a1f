/*
 * Stand-in for the persistent state service's connector library, which no package registry
 * serves: a small working replacement, written from this project's calls.
 */
package org.briratec.pss.connector;

/**
 * Persistent id of a storage object: the PSDL id of the home that owns it, and the short part that
 * is unique within that home (empty for the home's own PID). The full value is the home id in
 * UTF-8, a zero byte, then the short part, so a full PID tells which home to open.
 */
public class PID implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private final String _home_id;

    private final byte[] _short_value;

    public PID (String home_id, byte[] short_value)
    {
        _home_id = home_id;
        _short_value = short_value.clone ();
    }

    /**
     * Decodes a full value as value() writes it.
     */
    public PID (byte[] value)
    {
        int end = 0;
        while (end < value.length && value[end] != 0)
            end++;
        _home_id = new String (value, 0, end, java.nio.charset.StandardCharsets.UTF_8);
        _short_value = java.util.Arrays.copyOfRange (value, Math.min (end + 1, value.length), value.length);
    }

    public String home_id ()
    {
        return _home_id;
    }

    public byte[] value ()
    {
        byte[] home = _home_id.getBytes (java.nio.charset.StandardCharsets.UTF_8);
        byte[] value = java.util.Arrays.copyOf (home, home.length + 1 + _short_value.length);
        System.arraycopy (_short_value, 0, value, home.length + 1, _short_value.length);
        return value;
    }

    public byte[] short_value ()
    {
        return _short_value.clone ();
    }

    public boolean is_same (PID pid)
    {
        return java.util.Arrays.equals (value (), pid.value ());
    }

    public boolean is_same_short (byte[] short_pid)
    {
        return java.util.Arrays.equals (_short_value, short_pid);
    }

    public boolean equals (Object other)
    {
        return other instanceof PID && is_same ((PID) other);
    }

    public int hashCode ()
    {
        return java.util.Arrays.hashCode (value ());
    }
}
