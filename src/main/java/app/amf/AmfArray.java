/*
 * Holds an ordered list of AmfValue elements and converts it to and from bytes. serialize writes a
 * type byte, a four-byte element count and then each element's own serialized bytes. readFrom
 * reads the count and then that many values, each taken from w7_2.f. copy builds a deep copy
 * element by element, and clone delegates to it.
 */
package app.amf;

import com.google.android.gms.internal.measurement.w7_2;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AmfArray extends AmfValue {

    public List<AmfValue> elements;

    public AmfArray() {
        elements = new ArrayList<>();
    }

    @Override
    public AmfArray copy() {
        AmfArray copy = (AmfArray) super.copy();
        // Cloning and then clearing yields a new list of the same type that is not shared with
        // this array. Each element is then copied with its own copy(), so every element must be
        // non-null.
        copy.elements = (List<AmfValue>) ((ArrayList<AmfValue>) elements).clone();
        copy.elements.clear();
        for (AmfValue elem : elements) {
            copy.elements.add(elem.copy());
        }
        return copy;
    }

    @Override
    public int getMarker() {
        return 10;
    }

    @Override
    public void readFrom(DataInputStream inputStream) throws IOException {
        int numberOfElems = inputStream.readInt();
        // A negative count is rejected before any element is read. readFrom replaces the list
        // rather than appending to it.
        if (numberOfElems < 0) {
            throw new IOException("Invalid array length: " + numberOfElems);
        }
        elements = new ArrayList<>();
        for (int i = 0; i < numberOfElems; i++) {
            AmfValue amfValue = w7_2.f(inputStream);
            elements.add(amfValue);
        }
    }

    @Override
    public byte[] serialize() {
        List<AmfValue> source = elements;

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            // For two AmfNull elements the output is 0x0a, then 00 00 00 02, then 05 05, seven
            // bytes in all.
            dataOutputStream.writeByte(0x0a);
            dataOutputStream.writeInt(source.size());
            for (AmfValue value : source) {
                dataOutputStream.write(value.serialize());
            }
        } catch (IOException ignored) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof AmfArray)) return false;
        AmfArray other = (AmfArray) obj;
        if (elements == null) {
            if (other.elements != null) return false;
        } else if (!elements.equals(other.elements)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((elements == null) ? 0 : elements.hashCode());
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }
}
