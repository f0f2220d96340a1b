/*
 * Wraps one string. readFrom reads it with readUTF, and serialize writes type byte 2, a two-byte
 * big-endian length and the string's bytes.
 */
package app.amf;

import java.io.DataInputStream;
import java.io.IOException;

public final class AmfString extends AmfValue {
    public String value;

    public AmfString() {
    }

    public AmfString(String value) {
        this.value = value;
    }

    @Override
    public AmfValue copy() {
        return (AmfString) super.copy();
    }

    @Override
    public int getMarker() {
        return 2;
    }

    @Override
    public void readFrom(DataInputStream inputStream) throws IOException {
        value = inputStream.readUTF();
    }

    @Override
    public byte[] serialize() {
        // getBytes uses the platform default charset, and value must be non-null here.
        byte[] stringBytes = value.getBytes();
        int length = stringBytes.length;
        byte[] bytes = new byte[length + 3];
        bytes[0] = 0x2;
        // The length is split high byte then low byte; for 300 bytes that is 0x01 and 0x2C. The
        // string "abc" gives six bytes in total: 0x02, 0x00, 0x03 and its three bytes.
        bytes[1] = (byte)(stringBytes.length >>> 8);
        bytes[2] = (byte)(stringBytes.length & 0xFF);
        System.arraycopy(stringBytes, 0, bytes, 3, length);
        return bytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof AmfString))
            return false;
        AmfString other = (AmfString) obj;
        // Two AmfStrings with null values are equal and both hash to 31.
        if (value == null) {
            if (other.value != null)
                return false;
        } else if (!value.equals(other.value))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }

    @Override
    public Object clone() {
        return (AmfString) super.copy();
    }
}
