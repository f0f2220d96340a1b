/*
 * Base for the AMF value types: each subclass reports a type marker, reads its payload from a
 * stream and produces its own bytes. copy and clone return a field-by-field copy that container
 * subclasses deepen.
 */
package app.amf;

import java.io.DataInputStream;
import java.io.IOException;

import org.apache.commons.lang.builder.ToStringBuilder;

public abstract class AmfValue implements Cloneable {

    public abstract int getMarker();

    public abstract void readFrom(DataInputStream inputStream) throws IOException;

    public abstract byte[] serialize();

    public AmfValue copy() {
        AmfValue clone;
        try {
            // Because this class implements Cloneable, Object.clone does not throw here, so the
            // catch is only reached if that contract breaks.
            clone = (AmfValue) super.clone();
        } catch (CloneNotSupportedException noClone) {
            throw new AssertionError();
        }
        return clone;
    }

    @Override
    public final String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
