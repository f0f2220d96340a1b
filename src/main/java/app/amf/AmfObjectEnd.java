/*
 * Marks the end of an object's or ECMA array's entries. It carries no data and serializes to the
 * shared END_MARKER bytes, which AmfObject and AmfEcmaArray also append after their entries.
 */
package app.amf;

import java.io.DataInputStream;

public final class AmfObjectEnd extends AmfValue {
    public static final byte[] END_MARKER = new byte[] { 0, 0, 9 };

    @Override
    public AmfValue copy() {
        return (AmfObjectEnd) super.copy();
    }

    @Override
    public int getMarker() {
        return 9;
    }

    @Override
    public void readFrom(DataInputStream inputStream) {
    }

    @Override
    public byte[] serialize() {
        // The shared static array itself is returned, so callers must not modify it.
        return END_MARKER;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof AmfObjectEnd))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 31;
    }

    @Override
    public Object clone() {
        return (AmfObjectEnd) super.copy();
    }
}
