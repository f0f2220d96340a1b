/*
 * Represents the null value. It carries no data, serialize returns the single type byte 5, and
 * readFrom consumes nothing.
 */
package app.amf;

import java.io.DataInputStream;

public final class AmfNull extends AmfValue {

    @Override
    public AmfValue copy() {
        return (AmfNull) super.copy();
    }

    @Override
    public int getMarker() {
        return 5;
    }

    @Override
    public void readFrom(DataInputStream inputStream) {
    }

    @Override
    public byte[] serialize() {
        return new byte[]{0x5};
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof AmfNull))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash fits equals, which treats every AmfNull as equal; other types share the
        // constant but equals tells them apart.
        return 31;
    }

    @Override
    public Object clone() {
        return (AmfNull) super.copy();
    }
}
