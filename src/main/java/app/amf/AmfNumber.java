/*
 * Wraps one double, written as type byte 0 followed by the eight big-endian bytes from
 * writeDouble, nine bytes in all. readFrom reads it back with readDouble.
 */
package app.amf;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class AmfNumber extends AmfValue {
    public double value;

    @Override
    public AmfValue copy() {
        return (AmfNumber) super.copy();
    }

    @Override
    public int getMarker() {
        return 0;
    }

    @Override
    public void readFrom(DataInputStream inputStream) throws IOException {
        value = inputStream.readDouble();
    }

    @Override
    public byte[] serialize() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        // Output goes to an in-memory ByteArrayOutputStream, whose writes do not fail, so the
        // ignored catch only satisfies the checked signature.
        try {
            dataOutputStream.writeByte(0x00);
            dataOutputStream.writeDouble(value);
        } catch (IOException ignored) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof AmfNumber))
            return false;
        AmfNumber other = (AmfNumber) obj;
        // Comparing raw bits makes NaN equal to NaN and keeps 0.0 and -0.0 apart, which matches
        // hashCode folding the same 64 bits.
        if (Double.doubleToLongBits(value) != Double.doubleToLongBits(other.value))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp;
        temp = Double.doubleToLongBits(value);
        // This folds the high and low halves as Double.hashCode does; for 1.0 the half 0x3FF00000
        // plus 31 gives 1072693279.
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public Object clone() {
        return (AmfNumber) super.copy();
    }
}
