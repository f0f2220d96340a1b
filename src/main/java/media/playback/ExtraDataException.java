/*
 * Checked exception carrying an integer error code, an optional cause and a raw HashMap of extras,
 * with its own Externalizable form that writes the code, then the cause, then the extras.
 */
package media.playback;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

public final class ExtraDataException extends Exception implements Externalizable {

    public int errorCode;
    public HashMap extras;

    /**
     * Public no-argument constructor that Externalizable deserialization needs; the error code
     * starts at 0 and extras at null.
     */
    public ExtraDataException() {
        errorCode = 0;
    }

    public ExtraDataException(int i, Throwable throwable) {
        super(throwable);
        errorCode = i;
    }

    @Override
    public final void readExternal(ObjectInput objectinput) throws IOException, ClassNotFoundException {
        errorCode = objectinput.readInt();
        // An IOException from here on is printed and rethrown, so the caller sees the failed
        // read.
        try {
            Throwable throwable = (Throwable) objectinput.readObject();
            extras = (HashMap) objectinput.readObject();
            // A null cause was written when none was set, so initCause is skipped for it.
            if(throwable != null)
                initCause(throwable);
        } catch(IOException ioexception) {
            ioexception.printStackTrace();
            throw ioexception;
        }
    }

    @Override
    public final void writeExternal(ObjectOutput objectoutput) throws IOException {
        objectoutput.writeInt(errorCode);
        try {
            objectoutput.writeObject(getCause());
            objectoutput.writeObject(extras);
        } catch(IOException ioexception) {
            ioexception.printStackTrace();
            throw ioexception;
        }
    }
}
