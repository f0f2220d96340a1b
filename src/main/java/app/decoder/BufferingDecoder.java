/*
 * Pools subtitle input and output buffers around an abstract decode step: callers take an input
 * buffer, fill it and queue it, and output is produced only once the playback position reaches a
 * queued buffer's time. Ten input and two output buffers are made up front and cycle between free
 * lists and a priority queue. dequeueOutputBuffer calls decodeInputBuffer, isOutputReady and
 * createOutputBuffer in that order, and output buffers return to the pool through
 * PooledOutputBuffer.release. Only one input buffer may be held by the caller at a time.
 */
package app.decoder;

import util.AndroidContexts;

import text.subtitle.SubtitleDecoderApi;
import text.subtitle.SubtitleInputBuffer;
import text.subtitle.SubtitleOutputBuffer;

import java.util.LinkedList;
import java.util.PriorityQueue;

public abstract class BufferingDecoder implements SubtitleDecoderApi {
    private static final int NUM_INPUT_BUFFERS = 10;
    private static final int NUM_OUTPUT_BUFFERS = 2;
    public final LinkedList<SubtitleInputBuffer> availableInputBuffers;
    public final LinkedList<SubtitleOutputBuffer> availableOutputBuffers;
    /**
     * The single input buffer handed to the caller, or null when none is held.
     */
    public SubtitleInputBuffer dequeuedInputBuffer;
    public long positionUs;
    public final PriorityQueue<SubtitleInputBuffer> queuedInputBuffers;

    public abstract void decodeInputBuffer(SubtitleInputBuffer inputBuffer);

    public abstract SingleTrackIndex createOutputBuffer();

    public abstract boolean isOutputReady();

    @Override
    public void release() {
    }

    public BufferingDecoder() {
        this.availableInputBuffers = new LinkedList();
        for (int i = 0; i < NUM_INPUT_BUFFERS; i++) {
            this.availableInputBuffers.add(new SubtitleInputBuffer());
        }
        this.availableOutputBuffers = new LinkedList();
        for (int i2 = 0; i2 < NUM_OUTPUT_BUFFERS; i2++) {
            this.availableOutputBuffers.add(new PooledOutputBuffer(this));
        }
        // No comparator is given, so order comes from SubtitleInputBuffer's natural ordering;
        // dequeueOutputBuffer checks only the head's timeUs.
        this.queuedInputBuffers = new PriorityQueue();
    }

    //Get dequeued buffer
    @Override
    public final SubtitleInputBuffer dequeueInputBuffer() {
        // Requires that no input buffer is already held by the caller.
        AndroidContexts.checkState(this.dequeuedInputBuffer == null);
        if (this.availableInputBuffers.isEmpty()) {
            // Null when all ten input buffers are queued or held.
            return null;
        }
        SubtitleInputBuffer inputBuffer = this.availableInputBuffers.pollFirst();
        this.dequeuedInputBuffer = inputBuffer;
        return inputBuffer;
    }

    //Add buffer to queue
    @Override
    public final void queueInputBuffer(SubtitleInputBuffer inputBuffer) {
        AndroidContexts.checkArgument(inputBuffer == this.dequeuedInputBuffer);
        // Decode-only buffers are cleared and returned to the pool without being queued.
        if (inputBuffer.isDecodeOnly()) {
            inputBuffer.clear();
            this.availableInputBuffers.add(inputBuffer);
        } else {
            this.queuedInputBuffers.add(inputBuffer);
        }
        this.dequeuedInputBuffer = null;
    }

    @Override
    public final SubtitleOutputBuffer dequeueOutputBuffer() {
        SubtitleOutputBuffer pooledOutputBuffer;
        if (this.availableOutputBuffers.isEmpty()) {
            // With both output buffers out, nothing is decoded and queued input waits until one is
            // released.
            return null;
        }
        // With positionUs 5000, a head at 4000 is processed while a head at 6000 ends the loop.
        while (!this.queuedInputBuffers.isEmpty() && this.queuedInputBuffers.peek().timeUs <= this.positionUs) {
            SubtitleInputBuffer inputBuffer = this.queuedInputBuffers.poll();
            // A buffer with flag 4 yields an output carrying flag 4 and no subtitle, without
            // decoding.
            if (inputBuffer.getFlag(4)) {
                pooledOutputBuffer = this.availableOutputBuffers.pollFirst();
                pooledOutputBuffer.flags |= 4;
            } else {
                decodeInputBuffer(inputBuffer);
                // When the decoder has nothing ready, the input is recycled and the next queued
                // buffer is tried.
                if (!isOutputReady()) {
                    inputBuffer.clear();
                    this.availableInputBuffers.add(inputBuffer);
                    continue;
                }
                SingleTrackIndex subtitle = createOutputBuffer();
                // Decode-only input is still decoded, but its result is discarded instead of
                // filling an output buffer.
                if (inputBuffer.isDecodeOnly()) {
                    inputBuffer.clear();
                    this.availableInputBuffers.add(inputBuffer);
                    continue;
                }
                pooledOutputBuffer = this.availableOutputBuffers.pollFirst();
                pooledOutputBuffer.timeUs = inputBuffer.timeUs;
                pooledOutputBuffer.subtitle = subtitle;
                pooledOutputBuffer.subtitleOffsetUs = inputBuffer.timeUs;
            }
            // The input goes back to the pool before returning, so each call hands out at most one
            // output.
            inputBuffer.clear();
            this.availableInputBuffers.add(inputBuffer);
            return pooledOutputBuffer;
        }
        return null;
    }

    @Override
    public final void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public void flush() {
        // Resets the position and reclaims queued and held inputs; output buffers held by callers
        // are not reclaimed here.
        this.positionUs = 0;
        while (!this.queuedInputBuffers.isEmpty()) {
            SubtitleInputBuffer inputBuffer = this.queuedInputBuffers.poll();
            inputBuffer.clear();
            this.availableInputBuffers.add(inputBuffer);
        }
        if (this.dequeuedInputBuffer != null) {
            SubtitleInputBuffer subtitleInputBuffer = this.dequeuedInputBuffer;
            subtitleInputBuffer.clear();
            this.availableInputBuffers.add(subtitleInputBuffer);
            this.dequeuedInputBuffer = null;
        }
    }
}
