/*
 * Holds named properties in insertion order and converts them to and from bytes. serialize writes
 * type byte 3, then for each property its key via writeUTF and the value's serialized bytes, and
 * closes with AmfObjectEnd.END_MARKER, with no count written. readFrom reads key and value pairs
 * until w7_2.f returns an AmfObjectEnd or the stream reports no available bytes. copy deep-copies
 * each value and keeps null values as null.
 */
package app.amf;

import com.google.android.gms.internal.measurement.w7_2;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AmfObject extends AmfValue {
    public LinkedHashMap<String, AmfValue> properties;

    public AmfObject() {
        properties = new LinkedHashMap<String, AmfValue>();
    }

    @Override
    public AmfObject copy() {
        AmfObject copy = (AmfObject) super.copy();
        copy.properties = new LinkedHashMap<>();
        for (Map.Entry<String, AmfValue> entry : properties.entrySet()) {
            AmfValue value = entry.getValue() == null ? null : entry.getValue().copy();
            copy.properties.put(entry.getKey(), value);
        }
        return copy;
    }

    @Override
    public int getMarker() {
        return 3;
    }

    @Override
    public void readFrom(DataInputStream inputStream) throws IOException {
        AmfValue value;
        boolean done = false;
        String key;
        do {
            key = inputStream.readUTF();
            // Each key is read before its value, so the terminating AmfObjectEnd is also preceded
            // by a key, which is discarded.
            value = w7_2.f(inputStream);

            if (value instanceof AmfObjectEnd) {
                done = true;
            } else {
                // Properties are merged into the current map; a duplicate key keeps its original
                // position but takes the later value.
                properties.put(key, value);
            }
        } while (!done && 0 < inputStream.available());
    }

    @Override
    public byte[] serialize() {
        Map<String, AmfValue> source = properties;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeByte(0x03);
            for (Map.Entry<String, AmfValue> entry : source.entrySet()) {
                AmfValue value = entry.getValue();
                String key = entry.getKey();
                dataOutputStream.writeUTF(key);
                // Values must be non-null, since each one's serialize() is called directly.
                dataOutputStream.write(value.serialize());
            }
            dataOutputStream.write(AmfObjectEnd.END_MARKER);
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
        if (!(obj instanceof AmfObject))
            return false;
        AmfObject other = (AmfObject) obj;
        // Map equality ignores insertion order, so objects with the same properties in a different
        // order are equal but serialize differently.
        if (properties == null) {
            if (other.properties != null)
                return false;
        } else if (!properties.equals(other.properties))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((properties == null) ? 0 : properties.hashCode());
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }
}
