/*
 * Represents the undefined value. It has no data, serializes to the single type byte 6, and its
 * readFrom consumes nothing.
 */
package app.amf;

import java.io.DataInputStream;

public final class AmfUndefined extends AmfValue {

    @Override
    public AmfValue copy() {
        return (AmfUndefined) super.copy();
    }

    @Override
    public int getMarker() {
        return 6;
    }

    @Override
    public void readFrom(DataInputStream inputStream) {
    }

    @Override
    public byte[] serialize() {
        return new byte[]{0x6};
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof AmfUndefined))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The constant hash fits equals, which makes all AmfUndefined instances equal; other types
        // share it but are told apart by equals.
        return 31;
    }

    @Override
    public Object clone() {
        return (AmfUndefined) super.copy();
    }
}
