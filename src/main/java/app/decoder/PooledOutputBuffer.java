/*
 * Subtitle output buffer that, on release, clears itself and rejoins its owning BufferingDecoder's
 * free list so dequeueOutputBuffer can reuse it.
 */
package app.decoder;

import text.subtitle.SubtitleOutputBuffer;

public final class PooledOutputBuffer extends SubtitleOutputBuffer {
    public final BufferingDecoder owner;

    @Override
    public final void release() {
        clear();
        this.owner.availableOutputBuffers.add(this);
    }

    public PooledOutputBuffer(BufferingDecoder bufferingDecoder) {
        this.owner = bufferingDecoder;
    }
}
