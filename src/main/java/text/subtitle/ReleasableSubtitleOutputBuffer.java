package text.subtitle;

import codec.SimpleDecoder;

/**
 * A subtitle output buffer that hands itself back to its decoder when released.
 */
public final class ReleasableSubtitleOutputBuffer extends SubtitleOutputBuffer {

    public final SubtitleDecoder decoder;

    public ReleasableSubtitleOutputBuffer(SubtitleDecoder decoder) {
        this.decoder = decoder;
    }

    /**
     * Returns this buffer while holding the decoder lock, so the queue and free-count check below
     * sees the state the release just produced.
     */
    @Override
    public final void release() {
        SimpleDecoder decoder = this.decoder;
        synchronized (decoder.lock) {
            decoder.releaseOutputBufferInternal(this);
            // Wake the decode loop when there is queued input and a free output buffer.
            if (!decoder.queuedInputBuffers.isEmpty() && decoder.availableOutputBufferCount > 0) {
                decoder.lock.notify();
            }
        }
    }
}
