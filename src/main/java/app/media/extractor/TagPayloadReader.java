/*
 * Base for FLV tag readers sharing one trackOutput; FlvExtractor feeds each tag body to
 * parseHeader and calls parsePayload with the same data only when it returns true.
 */
package app.media.extractor;

import d8.l1_2;

import i8.u_2;

import w9.t_2;

public abstract class TagPayloadReader {
    public final u_2 trackOutput;

    public TagPayloadReader(u_2 trackOutput) {
        this.trackOutput = trackOutput;
    }

    public abstract boolean parseHeader(t_2 data) throws TagPayloadReader.UnsupportedFormatException;

    public abstract void parsePayload(long timeUs, t_2 data) throws l1_2;

    public static final class UnsupportedFormatException extends l1_2 {
        public UnsupportedFormatException(String message) {
            super(message, (Throwable) null, false, 1);
        }
    }
}
