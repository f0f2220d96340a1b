/*
 * InputStream that wraps a ByteRingBuffer in a PushbackInputStream and forwards read, skip, mark,
 * reset and available to it. Subclasses supply readLocalHeader and readData, and the public flags
 * headerRead and endReached are shared with them and with DecodingEntryStream. readFully fills a
 * buffer through repeated reads and records end of stream in endReached for the following call.
 */
package media.archive;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

import wq.ByteRingBuffer;
import app.logging.CommonUtil;

public abstract class PushbackEntryStream extends InputStream {

    public PushbackInputStream input;

    public boolean headerRead = false;
    public boolean endReached = false;

    public PushbackEntryStream(ByteRingBuffer inputStream) {
        super();
        // Up to 16384 bytes can be pushed back; unreading more than that makes PushbackInputStream
        // throw IOException.
        this.input = new PushbackInputStream(inputStream, 16384);
    }

    @Override
    public final int available() throws IOException {
        return input.available();
    }

    public abstract int readLocalHeader(CommonUtil util) throws IOException;

    public abstract int readData(CommonUtil util) throws IOException;

    public final int readFully(int nbytes, byte[] buffer) throws IOException {

        int result = -1;

        // Once end of stream was hit, this call returns -1 and clears the flag, so the call after
        // it reads again.
        if (endReached) {

            endReached = false;

            return result;
        }

        int off = 0;
        int len;

        int offset = off;

        // Loops because a single read may return fewer bytes than asked for.
        while (offset < nbytes) {

            len = read(buffer, off + offset, nbytes - offset);

            // Bytes read before the end still count: asking for 100 with 60 left returns 60, then
            // the next call returns -1.
            if (len < 0) {

                endReached = true;

                break;
            }

            offset += len;
        }

        // When no bytes were read the result stays -1, which also happens for nbytes of 0.
        if (offset > 0) {

            result = offset;
        }

        return result;
    }

    @Override
    public final void close() throws IOException {

        // The finally block makes super.close() run even if closing the wrapped stream throws.
        try {

            if (input != null)
                input.close();
        } finally {

            super.close();
        }
    }

    @Override
    public final synchronized void mark(int readlimit) {
        input.mark(readlimit);
    }

    @Override
    public final boolean markSupported() {
        return input.markSupported();
    }

    @Override
    public final int read() throws IOException {
        return input.read();
    }

    @Override
    public final int read(byte[] b) throws IOException {
        return input.read(b);
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        return input.read(b, off, len);
    }

    @Override
    public final synchronized void reset() throws IOException {
        input.reset();
    }

    @Override
    public final long skip(long n) throws IOException {
        return input.skip(n);
    }

}
