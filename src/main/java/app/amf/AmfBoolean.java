/*
 * Wraps one boolean. serialize emits two bytes, the type byte 1 followed by 1 for true or 0 for
 * false, and readFrom reads the single value byte.
 */
package app.amf;

import java.io.DataInputStream;
import java.io.IOException;

public final class AmfBoolean extends AmfValue {
    public boolean value;

    @Override
    public int getMarker() {
        return 1;
    }

    @Override
    public void readFrom(DataInputStream inputStream) throws IOException {
        // readBoolean treats any non-zero byte as true, so reading a byte of 2 and serializing
        // again yields 1.
        value = inputStream.readBoolean();
    }

    @Override
    public byte[] serialize() {
        byte[] booleanByte = new byte[2];
        booleanByte[0] = 1;
        booleanByte[1] = (byte)(value ? 1 : 0);
        return booleanByte;
    }

    @Override
    public AmfValue copy() {
        return (AmfBoolean) super.copy();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof AmfBoolean))
            return false;
        AmfBoolean other = (AmfBoolean) obj;
        if (value != other.value)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the constants Boolean.hashCode uses; for true the result is 31 + 1231
        // = 1262.
        result = prime * result + (value ? 1231 : 1237);
        return result;
    }

    @Override
    public Object clone() {
        return (AmfBoolean) super.copy();
    }
}
