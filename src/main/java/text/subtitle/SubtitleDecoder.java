/*
 * Base for subtitle decoders built on SimpleDecoder, with two input and two output buffers.
 * Subclasses turn raw bytes into a Subtitle in decode.
 */
package text.subtitle;

import codec.DecoderInputBuffer;
import codec.SimpleDecoder;

import util.AndroidContexts;

public abstract class SubtitleDecoder extends SimpleDecoder<SubtitleInputBuffer, SubtitleOutputBuffer, SubtitleDecoderException>
        implements SubtitleDecoderApi {

    protected static final int INITIAL_INPUT_BUFFER_SIZE = 1024;

    public SubtitleDecoder() {
        super(new SubtitleInputBuffer[2], new SubtitleOutputBuffer[2]);
        // All input buffers must still be free right after construction, so that each one can be
        // pre-sized to 1024.
        AndroidContexts.checkState(availableInputBufferCount == availableInputBuffers.length);
        for (DecoderInputBuffer buffer : availableInputBuffers) {
            buffer.ensureCapacity(INITIAL_INPUT_BUFFER_SIZE);
        }
    }

    @Override
    public final void setPositionUs(long timeUs) {
        // Intentionally empty.
    }

    public abstract Subtitle decode(byte[] data, int offset, int length, boolean reset) throws SubtitleDecoderException;
}
