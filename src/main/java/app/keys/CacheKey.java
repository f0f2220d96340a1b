/*
 * Lists five key modes; the constructor keeps none of its arguments.
 */
package app.keys;

public final class CacheKey {
    public enum KeyMode {
        Host,
        Type,
        HostAndType,
        TypeAndHost,
        Name
    }

    public CacheKey(ResultStore source, String host, String type) {
    }
}
