/*
 * Keeps string-keyed entries in insertion order and turns them into bytes. serialize writes type
 * byte 8, a four-byte entry count, each key as a writeUTF string followed by the value's
 * serialized bytes, and then AmfObjectEnd.END_MARKER. readFrom reads key and value pairs until
 * w7_2.f returns an AmfObjectEnd or the stream reports no available bytes. copy deep-copies each
 * value and keeps null values as null.
 */
package app.amf;

import com.google.android.gms.internal.measurement.w7_2;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AmfEcmaArray extends AmfValue {
    public LinkedHashMap<String, AmfValue> entries;

    public AmfEcmaArray() {
        entries = new LinkedHashMap<String, AmfValue>();
    }

    @Override
    public AmfEcmaArray copy() {
        AmfEcmaArray copy = (AmfEcmaArray) super.copy();
        copy.entries = new LinkedHashMap<>();
        for (Map.Entry<String, AmfValue> entry : entries.entrySet()) {
            AmfValue value = entry.getValue() == null ? null : entry.getValue().copy();
            copy.entries.put(entry.getKey(), value);
        }
        return copy;
    }

    @Override
    public int getMarker() {
        return 8;
    }

    @Override
    public void readFrom(DataInputStream inputStream) throws IOException {
        // The declared entry count is skipped; the object-end marker ends the loop.
        inputStream.readInt();
        AmfValue value;
        boolean done = false;
        String key;
        do {
            key = inputStream.readUTF();
            // Entries are added to the existing map, so reading into a non-empty instance merges
            // with its contents. A repeated key overwrites the earlier value but keeps its first
            // position in iteration order.
            value = w7_2.f(inputStream);
            if (value instanceof AmfObjectEnd) {
                done = true;
            } else {
                entries.put(key, value);
            }
        } while (!done && 0 < inputStream.available());
    }

    @Override
    public byte[] serialize() {
        Map<String, AmfValue> source = entries;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeByte(0x08); // MARKER
            // The count comes from the map size. Each value must be non-null because its
            // serialize() is called directly.
            dataOutputStream.writeInt(source.size());
            for (Map.Entry<String, AmfValue> entry : source.entrySet()) {
                AmfValue value = entry.getValue();
                String key = entry.getKey();
                dataOutputStream.writeUTF(key);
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
        if (!(obj instanceof AmfEcmaArray))
            return false;
        AmfEcmaArray other = (AmfEcmaArray) obj;
        // LinkedHashMap equality follows the Map contract and ignores order, so two arrays with
        // the same entries in a different order are equal even though they serialize to different
        // bytes.
        if (entries == null) {
            if (other.entries != null)
                return false;
        } else if (!entries.equals(other.entries))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((entries == null) ? 0 : entries.hashCode());
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }
}
