/*
 * Adapts a native audio decoder, reached through an AudioDecoderBridge, to the player's renderer
 * lifecycle and acts as the media clock for audio playback. Each render call first pushes decoded
 * PCM from decoder-owned output buffers into a DefaultAudioSink, then reads compressed samples
 * from the source into a ring of five input slots and enqueues them to the decoder. The decoder
 * reports back through observer callbacks that post messages to a Handler on the playback looper;
 * those messages free input slots or record an error. A format change first drains the old output,
 * then stops, reconfigures and restarts both decoder and sink. Errors are stored in playbackError
 * and rethrown once by throwPendingError from the next lifecycle or render call.
 */
package app.audio2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.u_2;

import com.apple.android.music.renderer.javanative.SVAudioDecoderConfig$SVAudioDecoderConfigSRef;
import com.apple.android.music.renderer.javanative.SVAudioDecoderJNI;
import com.apple.android.music.renderer.javanative.SVBuffer;
import com.apple.android.music.renderer.javanative.SVError;
import com.google.android.gms.internal.ads.hg0;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import app.audio.AudioDecoderBridge;
import clock.MediaClock;
import decoder.AssetManager;
import decoder.EncryptionInfo;
import decoder.SampleCounter;
import app.imageloader.ImageUtils;
import media.playback.DrmException;
import media.playback.ErrorCodeException;
import media.playback.PlayerException;
import player.BaseRenderer;
import player.Format;
import player.PlaybackParameters;
import player.PlayerError;
import sink.AudioCapabilities;
import sink.AudioProcessor;
import sink.AudioRendererEventListener;
import sink.AudioSink;
import sink.DefaultAudioSink;
import source.FormatHolder;
import app.view.Strings;
import util.AndroidContexts;

/**
 * The same instance serves as renderer, Handler callback, sink listener, media clock and decoder
 * observer, so every field here is shared state between those roles.
 */
public final class AudioDecoderRenderer extends BaseRenderer implements Handler.Callback, AudioSink.Listener, MediaClock, AudioTrackCallback {
    /**
     * Holds the concatenated codec initialization data that is passed to the decoder on init and
     * on config change; direct, fixed at 64 bytes.
     */
    public final ByteBuffer configBuffer;
    /**
     * Index into outputBuffers of the buffer being written to the sink, or -1 when none is in
     * progress, so a partly written buffer is resumed on the next render.
     */
    public int currentBufferId;
    public long currentBufferTs;
    public AudioDecoderBridge decoderWrapper;
    public final AudioRendererEventListener.EventDispatcher eventDispatcher;
    public EncryptionInfo encryptionInfo;
    public final FormatHolder formatHolder;
    /**
     * Scratch buffer used only while no input format is known, to read the first format from the
     * source.
     */
    public final AssetManager inputBuffer;
    /**
     * Next slot in the five-slot input ring to fill; advances modulo 5 after each enqueued sample.
     */
    public int inputBufferIndex;
    /**
     * Set when the decoder has been told about a new format; while set, no more input is read and
     * output is drained before reconfiguring.
     */
    public boolean configChangePending;
    /**
     * Set once the old-format output has reached the sink's end (decoder end-of-stream buffer
     * consumed, or an underrun) so render may reconfigure.
     */
    public boolean drainPending;
    public boolean inputEnded;
    public Format inputFormat;
    public final AudioCapabilities audioCapabilities;
    public int renderMode;
    public boolean outputEnded;
    /**
     * Output buffers registered with the decoder; a buffer's index here equals the id the decoder
     * returns for it.
     */
    public final ArrayList<ByteBuffer> outputBuffers;
    public int framesPerPacket;
    public PlayerError playbackError;
    /**
     * Last reported playback position; kept non-decreasing by getPositionUs unless resetPosition
     * is set.
     */
    public long positionUs;
    public final ArrayList<RenderSlot> slots;
    public final SampleCounter sampleCounter;
    /**
     * Cached decoder output parameters (with channelCount, encoding and framesPerPacket) from the
     * last createOutputBuffers call; requiresOutputBufferReset compares against them, and
     * configureSink uses rate and channel count.
     */
    public int sampleRate;
    public int channelCount;
    public int encoding;
    /**
     * Latch that lets a stored error be thrown only once.
     */
    public boolean errorThrown;
    public boolean resetPosition;
    /**
     * Created in onEnabled on the calling thread's looper and cleared in onDisabled; decoder
     * callbacks need it to be set.
     */
    public Handler handler;
    public DefaultAudioSink audioSink;

    public AudioDecoderRenderer(AudioCapabilities audioCapabilities, int renderMode, Handler eventHandler, AudioRendererEventListener eventListener) {
        super(1);
        this.eventDispatcher = new AudioRendererEventListener.EventDispatcher(eventHandler, eventListener);
        this.positionUs = 0;
        this.formatHolder = new FormatHolder();
        // Fixed 64-byte capacity: copyCodecData's put throws BufferOverflowException if the
        // format's initialization data is larger.
        this.configBuffer = ByteBuffer.allocateDirect(64);
        this.slots = new ArrayList<>(5);
        // Five input slots; a slot marked ready belongs to the decoder until a message with what 1
        // frees it.
        for (int i = 0; i < 5; i++) {
            this.slots.add(i, new RenderSlot());
        }
        this.inputBufferIndex = 0;
        this.inputBuffer = new AssetManager(0);
        this.sampleCounter = new SampleCounter();
        this.inputEnded = false;
        this.outputEnded = false;
        this.configChangePending = false;
        this.drainPending = false;
        this.decoderWrapper = new AudioDecoderBridge();
        this.decoderWrapper.setObserver2(this);
        this.encryptionInfo = null;
        this.renderMode = renderMode;
        this.audioSink = new DefaultAudioSink(audioCapabilities, new AudioProcessor[0]);
        this.audioSink.listener = this;
        // renderMode doubles as the sink's audio session id; a change flushes the sink.
        if (this.audioSink.audioSessionId != this.renderMode) {
            this.audioSink.audioSessionId = this.renderMode;
            this.audioSink.flush();
        }
        this.audioCapabilities = audioCapabilities;
        this.playbackError = null;
        this.errorThrown = false;
        this.outputBuffers = new ArrayList<>(8);
        this.currentBufferId = -1;
        this.currentBufferTs = 0;
        this.resetPosition = false;
        this.sampleRate = 0;
        this.channelCount = 0;
        this.encoding = 0;
        this.framesPerPacket = 0;
    }

    /**
     * Ready if either the decoder or the sink still holds data, or if a format is known and the
     * source can supply more.
     */
    @Override
    public final boolean isReady() {
        SVAudioDecoderJNI decoder = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
        boolean decoderHasData = decoder != null ? decoder.hasPendingData() : false;
        boolean sinkHasData = this.audioSink.hasPendingData();
        boolean hasFormat = this.inputFormat != null;
        boolean sourceReady = isSourceReady();
        return decoderHasData || sinkHasData || hasFormat && sourceReady;
    }

    /**
     * Recreates the handler on the current looper each time, since onDisabled drops it; the
     * decoder bridge and sink are recreated only if absent.
     */
    @Override
    public final void onEnabled() {
        throwPendingError();
        if (this.handler == null) {
            this.handler = new Handler(Looper.myLooper(), this);
        }
        if (this.decoderWrapper == null) {
            this.decoderWrapper = new AudioDecoderBridge();
            this.decoderWrapper.setObserver2(this);
        }
        if (this.audioSink == null) {
            this.audioSink = new DefaultAudioSink(this.audioCapabilities, new AudioProcessor[0]);
            this.audioSink.listener = this;
        }
        if (this.audioSink.audioSessionId != this.renderMode) {
            this.audioSink.audioSessionId = this.renderMode;
            this.audioSink.flush();
        }
    }

    /**
     * The sink is started even when the decoder returns an error, and the error is thrown only
     * afterwards.
     */
    @Override
    public final void onStarted() {
        throwPendingError();
        this.inputEnded = false;
        this.outputEnded = false;
        SVAudioDecoderJNI decoder = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
        SVError error = decoder != null ? decoder.start() : null;
        this.audioSink.play();
        throwIfDecoderError(error);
    }

    /**
     * Mirrors onStarted: pauses decoder and sink, then throws any decoder error.
     */
    @Override
    public final void onStopped() {
        throwPendingError();
        SVAudioDecoderJNI decoder = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
        SVError error = decoder != null ? decoder.pause() : null;
        this.audioSink.pause();
        throwIfDecoderError(error);
    }

    /**
     * After a seek, resetPosition allows the next getPositionUs to move backwards once; the sink
     * is flushed and the decoder discards queued data so no pre-seek audio plays.
     */
    @Override
    public final void onPositionReset(long positionUs, boolean joining) {
        long positionMs = positionUs / 1000;
        throwPendingError();
        this.positionUs = positionUs;
        this.resetPosition = true;
        this.currentBufferId = -1;
        this.currentBufferTs = 0;
        this.audioSink.flush();
        SVAudioDecoderJNI decoder = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
        throwIfDecoderError(decoder != null ? decoder.discardData() : null);
    }

    /**
     * Returns the renderer to its initial state: the decoder is reset, the sink flushed and its
     * processors reset, every slot freed with its crypto info reset to protection type 1, pending
     * handler messages dropped and cached output parameters zeroed.
     */
    @Override
    public final void onDisabled() {
        this.sampleCounter.count = 0;
        this.encryptionInfo = null;
        this.playbackError = null;
        this.errorThrown = false;
        AudioDecoderBridge bridge = this.decoderWrapper;
        SVAudioDecoderJNI decoder = (SVAudioDecoderJNI) bridge.decoder;
        if (decoder != null) {
            decoder.reset();
        }
        ((ArrayList<?>) bridge.sessionStats).clear();
        DefaultAudioSink sink = this.audioSink;
        sink.flush();
        for (AudioProcessor processor : sink.audioProcessors) {
            processor.reset();
        }
        sink.audioSessionId = 0;
        sink.playing = false;
        // Slots are cleared here rather than through messages because the handler is about to be
        // removed.
        int i4 = 0;
        while (i4 < this.slots.size()) {
            RenderSlot slot = this.slots.get(i4);
            slot.ready.set(false);
            AssetManager transform = slot.buffer;
            EncryptionInfo cryptoInfo = transform.cryptoInfo;
            cryptoInfo.primaryData = null;
            cryptoInfo.secondaryData = null;
            cryptoInfo.protectionType = 1;
            transform.clear();
            i4++;
        }
        for (int i5 = 0; i5 < this.outputBuffers.size(); i5++) {
            this.outputBuffers.get(i5).clear();
        }
        this.configChangePending = false;
        this.inputEnded = false;
        this.outputEnded = false;
        this.inputBufferIndex = 0;
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.handler = null;
        this.positionUs = 0;
        this.resetPosition = false;
        this.currentBufferId = -1;
        this.currentBufferTs = 0;
        this.inputFormat = null;
        this.sampleRate = 0;
        this.channelCount = 0;
        this.encoding = 0;
        this.framesPerPacket = 0;
    }

    /**
     * Runs three phases in order: acquire a first format, drain-and-reconfigure if a format change
     * has fully drained, write decoded output to the sink, then read and enqueue input until the
     * source or slots run out.
     */
    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        long positionMs = positionUs / 1000;
        long elapsedRealtimeMs = elapsedRealtimeUs / 1000;
        // Without a format, reads only a format; any other result returns early, and a -4 result
        // must carry flag 4, which marks the input as ended.
        if (this.inputFormat == null) {
            this.inputBuffer.clear();
            AssetManager formatBuffer = this.inputBuffer;
            int result = readSource(this.formatHolder, formatBuffer, true);
            if (result != -5) {
                if (result == -4) {
                    AndroidContexts.checkState(formatBuffer.getFlag(4));
                    this.inputEnded = true;
                }
                return;
            }
            Objects.toString((Format) this.formatHolder.format);
        }
        // Reconfiguration happens only after the change was announced, the old output drained, and
        // the sink has played everything it holds.
        if (this.configChangePending && this.drainPending && !this.audioSink.hasPendingData()) {
            SVAudioDecoderJNI decoder = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
            if (decoder != null) {
                decoder.stop();
            }
            AudioDecoderBridge bridge = this.decoderWrapper;
            SVAudioDecoderJNI bridgeDecoder = (SVAudioDecoderJNI) bridge.decoder;
            if (bridgeDecoder != null) {
                bridgeDecoder.clearOutputBuffers();
                ((ArrayList<?>) bridge.sessionStats).clear();
            }
            this.audioSink.flush();
            configureDecoder(this.inputFormat);
            // New output buffers are allocated and registered only when the decoder asks for them
            // or its rate, channels or output format changed.
            if (requiresOutputBufferReset()) {
                ByteBuffer[] createOutputBuffers = createOutputBuffers();
                registerOutputBuffers(createOutputBuffers);
                this.outputBuffers.clear();
                this.outputBuffers.addAll(Arrays.asList(createOutputBuffers));
            }
            // configureSink must follow the buffer step, which refreshes sampleRate and
            // channelCount from the decoder.
            configureSink(this.inputFormat);
            SVAudioDecoderJNI restartedDecoder = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
            throwIfDecoderError(restartedDecoder != null ? restartedDecoder.start() : null);
            this.audioSink.play();
            this.configChangePending = false;
            this.drainPending = false;
        }
        // Output is written unless a drained config change is still waiting for the sink to empty.
        if (!this.configChangePending || !this.drainPending) {
            ByteBuffer byteBuffer = null;
            // A buffer that the sink only partly accepted last time is resumed before asking the
            // decoder for a new one.
            if (this.currentBufferId != -1 && this.outputBuffers.get(this.currentBufferId).hasRemaining()) {
                byteBuffer = this.outputBuffers.get(this.currentBufferId);
            } else {
                SVAudioDecoderJNI decoder2 = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
                SVBuffer bufferToBeRendered = decoder2 != null ? decoder2.bufferToBeRendered() : null;
                if (bufferToBeRendered != null) {
                    this.currentBufferId = bufferToBeRendered.id();
                    this.currentBufferTs = bufferToBeRendered.ts();
                    this.outputEnded = bufferToBeRendered.isEOS();
                    byteBuffer = this.outputBuffers.get(this.currentBufferId);
                    if (byteBuffer != null) {
                        // The decoder reports how many bytes it filled; the limit keeps the sink
                        // from reading stale bytes past that.
                        byteBuffer.limit(bufferToBeRendered.occupancy());
                    }
                }
            }
            if (byteBuffer != null) {
                try {
                    boolean consumed = false;
                    // An empty buffer is returned to the decoder straight away; a non-empty one is
                    // returned only once handleBuffer reports it fully written.
                    if (byteBuffer.limit() > 0) {
                        if (!this.audioSink.handleBuffer(byteBuffer, this.currentBufferTs)) {
                            byteBuffer.position();
                        } else {
                            byteBuffer.position();
                            this.decoderWrapper.releaseBuffer(this.currentBufferId);
                            byteBuffer.clear();
                            consumed = true;
                        }
                    } else {
                        byteBuffer.position();
                        this.decoderWrapper.releaseBuffer(this.currentBufferId);
                        byteBuffer.clear();
                        consumed = true;
                    }
                    // Ending the sink stream needs a consumed buffer plus either the end of all
                    // input and output, or the decoder's end marker for a pending format change;
                    // the latter also sets drainPending.
                    boolean streamEnded = this.inputEnded && this.outputEnded;
                    boolean configDrained = this.configChangePending && this.outputEnded;
                    if (consumed && (streamEnded || configDrained)) {
                        this.audioSink.playToEndOfStream();
                        if (configDrained) {
                            this.drainPending = true;
                        }
                    }
                    // Clearing the id makes the next render fetch a fresh buffer from the decoder.
                    if (consumed) {
                        this.currentBufferId = -1;
                    }
                } catch (AudioSink.WriteException | AudioSink.UnexpectedFormatException e) {
                    e.printStackTrace();
                    this.playbackError = PlayerError.createForRenderer(e, this.index);
                    throwPendingError();
                }
            }
        }
        boolean keepReading;
        // Each pass reads into the current ring slot; the loop stops on a -3 result, on ended
        // input, on a pending format change, or when the slot is still held by the decoder.
        do {
            throwPendingError();
            if (this.inputEnded || this.configChangePending) {
                return;
            }
            RenderSlot slot = this.slots.get(this.inputBufferIndex);
            // A ready slot means the decoder has not yet consumed it, so all five slots are in
            // flight and reading waits for a free message.
            if (slot.ready.get()) {
                return;
            }
            AssetManager sampleBuffer = slot.buffer;
            int result = readSource(this.formatHolder, sampleBuffer, false);
            if (result == -3) {
                long currentPositionMs = this.positionUs / 1000;
                keepReading = false;
                continue;
            }
            keepReading = true;
            // A -1 result only keeps the loop going.
            if (result == -1) {
                long currentPositionMs = this.positionUs / 1000;
            } else if (result == -4) {
                // With flag 4 set the sample is still enqueued below, carrying inputEnded as true
                // so the decoder sees the end.
                boolean endOfStream = sampleBuffer.getFlag(4);
                SampleCounter counter = this.sampleCounter;
                if (endOfStream) {
                    sampleBuffer.data.position();
                    this.inputEnded = true;
                } else if (sampleBuffer.isDecodeOnly()) {
                    // The sample is not queued; the slot is freed for the next read.
                    long skippedTimeMs = sampleBuffer.timeUs / 1000;
                    int skippedCount = counter.count;
                    sampleBuffer.data.position();
                    slot.setReady(false);
                    sampleBuffer.clear();
                    continue;
                }
                // Decryption data is sent only when the protection info differs from the last
                // sample's, so a run of samples with equal info sends it once.
                if (this.encryptionInfo == null || !this.encryptionInfo.equals(sampleBuffer.cryptoInfo)) {
                    this.encryptionInfo = new EncryptionInfo(sampleBuffer.cryptoInfo);
                    // Type 3 passes both data arrays, types 2 and 6 an empty secondary array,
                    // types 5 and 7 a null one, and any other type no data.
                    switch (this.encryptionInfo.protectionType) {
                        case 2:
                            this.decoderWrapper.enqueueDecryptionData2(this.encryptionInfo.protectionType, this.encryptionInfo.primaryData, new byte[0]);
                            break;
                        case 3:
                            this.decoderWrapper.enqueueDecryptionData2(this.encryptionInfo.protectionType, this.encryptionInfo.primaryData, this.encryptionInfo.secondaryData);
                            break;
                        case 5:
                        case 7:
                            this.decoderWrapper.enqueueDecryptionData2(this.encryptionInfo.protectionType, this.encryptionInfo.primaryData, null);
                            break;
                        case 6:
                            this.decoderWrapper.enqueueDecryptionData2(this.encryptionInfo.protectionType, this.encryptionInfo.primaryData, new byte[0]);
                            break;
                        default:
                            this.decoderWrapper.enqueueDecryptionData2(this.encryptionInfo.protectionType, null, null);
                            break;
                    }
                }
                // The counter is incremented before use, so the first sample sent after onDisabled
                // gets index 1; decode-only samples do not advance it.
                int sampleCount = ++counter.count;
                long sampleTimeMs = sampleBuffer.timeUs / 1000;
                long sampleIndex = sampleCount;
                // Marking the slot ready before enqueueing hands it to the decoder;
                // onInputBufferConsumed later frees it through the handler.
                slot.setReady(true);
                sampleBuffer.data.position();
                AudioDecoderBridge bridge = this.decoderWrapper;
                int slotIndex = this.inputBufferIndex;
                ByteBuffer sampleData = sampleBuffer.data;
                SVAudioDecoderJNI sampleDecoder = (SVAudioDecoderJNI) bridge.decoder;
                if (sampleDecoder != null) {
                    // The read leaves the position at the end of the sample bytes, so the position
                    // is the sample size; the buffer is rewound to 0 for the decoder and the
                    // position restored after.
                    int position = sampleData.position();
                    sampleData.position(0);
                    sampleDecoder.enqueueSample(slotIndex, sampleBuffer.timeUs, sampleIndex, sampleData, position, this.inputEnded);
                    sampleData.position(position);
                }
                sampleBuffer.data.position();
                // For example, after slot 4 is enqueued the index wraps to 0.
                this.inputBufferIndex = (this.inputBufferIndex + 1) % 5;
            } else if (result == -5) {
                Objects.toString((Format) this.formatHolder.format);
                if (!ImageUtils.isSameFormat(this.inputFormat, (Format) this.formatHolder.format)) {
                    Objects.toString(this.inputFormat);
                    Objects.toString((Format) this.formatHolder.format);
                    setInputFormat((Format) this.formatHolder.format);
                    this.eventDispatcher.notifyFormatChanged();
                    SVAudioDecoderJNI decoder = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
                    if (decoder != null) {
                        // The config reference wraps configBuffer, freshly filled by
                        // setInputFormat, and is deallocated right after being enqueued.
                        SVAudioDecoderConfig$SVAudioDecoderConfigSRef createAudioDecoderConfigSRefFromBuffer = SVAudioDecoderConfig$SVAudioDecoderConfigSRef.create(1, this.configBuffer);
                        decoder.enqueueAudioConfigChange(0, createAudioDecoderConfigSRefFromBuffer);
                        createAudioDecoderConfigSRefFromBuffer.deallocate();
                    }
                    this.configChangePending = true;
                }
            }
        } while (keepReading);
    }

    /**
     * The sink returns Long.MIN_VALUE when it has no position, in which case the last value is
     * kept; otherwise the position never moves back unless a reset was flagged, e.g. stored
     * 5000000 and sink 4990000 returns 5000000.
     */
    @Override
    public final long getPositionUs() {
        long a = this.audioSink.getCurrentPositionUs(isEnded());
        long j = this.positionUs;
        if (a != Long.MIN_VALUE) {
            if (!this.resetPosition) {
                a = Math.max(j, a);
            }
            this.positionUs = a;
            this.resetPosition = false;
        }
        return this.positionUs;
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        return this.audioSink.playbackParameters;
    }

    @Override
    public final PlaybackParameters setPlaybackParameters(PlaybackParameters playbackParameters) {
        return this.audioSink.setPlaybackParameters(playbackParameters);
    }

    @Override
    public final void onPositionDiscontinuity() {
    }

    @Override
    public final void onReset() {
    }

    /**
     * Ended only when input and decoded output have both reached their end and the sink has played
     * all data.
     */
    @Override
    public final boolean isEnded() {
        return this.inputEnded && this.outputEnded && !this.audioSink.hasPendingData();
    }

    /**
     * Acts as its own media clock, so the player reads position from getPositionUs above.
     */
    @Override
    public final MediaClock getMediaClock() {
        return this;
    }

    /**
     * Runs on the handler's looper: what 1 frees the input slot named in arg1, and what 3 turns
     * the decoder error code in arg1 and message text in obj into playbackError, which the next
     * lifecycle call throws.
     */
    @Override
    public final boolean handleMessage(Message message) {
        int what = message.what;
        if (what == 1) {
            int slotIndex = message.arg1;
            RenderSlot slot = this.slots.get(slotIndex);
            slot.setReady(false);
            slot.buffer.clear();
            return true;
        } else if (what != 3) {
            return false;
        } else {
            String str = (String) message.obj;
            int errorCode = message.arg1;
            Exception playerException;
            // Codes -40 and -41 get a detailed message with input format, decoder output
            // parameters and protection type; -20 to -28 become DrmException; any other code keeps
            // its text in ErrorCodeException.
            if (errorCode != -41 && errorCode != -40) {
                switch (errorCode) {
                    case -28:
                    case -27:
                    case -26:
                    case -25:
                    case -24:
                    case -23:
                    case -22:
                    case -21:
                    case -20:
                        playerException = new DrmException(errorCode);
                        break;
                    default:
                        playerException = new ErrorCodeException(str, errorCode);
                        break;
                }
            } else {
                String inputInfo = "inputFormat: ";
                if (this.inputFormat != null) {
                    inputInfo = "inputFormat: " + this.inputFormat.toString();
                }
                String outputInfo = " outputFormat: sampleRate[ " + this.sampleRate + " ] numOfChannels[ " + this.channelCount + " ] framesPerPacket[ " + this.framesPerPacket + " ] outputFormat[ " + this.encoding;
                EncryptionInfo info = this.encryptionInfo;
                String encryptionDetails;
                if (info != null) {
                    int type = info.protectionType;
                    byte[] data = info.primaryData;
                    // Only the length and identity hash of the protection data go into the
                    // message, not its bytes.
                    int length = data != null ? data.length : 0;
                    int hash = data != null ? data.hashCode() : 0;
                    if (type == 3) {
                        byte[] secondData = this.encryptionInfo.secondaryData;
                        int secondLength = secondData != null ? secondData.length : 0;
                        int secondHash = secondData != null ? secondData.hashCode() : 0;
                        StringBuilder builder = u_2.c(" encryption: PROTECTION_TYPE_SUBSCRIPTION sinf1 len: ", length, " hash: ", hash, " sinf2 len: ");
                        builder.append(secondLength);
                        encryptionDetails = builder.append(" hash: ").append(secondHash).toString();
                    } else if (type == 2) {
                        encryptionDetails = " encryption: PROTECTION_TYPE_PURCHASE_DP_INFO dpInfo len: " + length + " hash: " + hash;
                    } else if (type == 6) {
                        encryptionDetails = " encryption: PROTECTION_TYPE_PURCHASE_SINF dpInfo len: " + length + " hash: " + hash;
                    } else if (type == 5) {
                        encryptionDetails = " encryption: PROTECTION_TYPE_PASTIS_TS keyLen: " + length + " keyHash: " + hash;
                    } else if (type == 7) {
                        encryptionDetails = " encryption: PROTECTION_TYPE_PASTIS_FMP4 keyLen: " + length + " keyHash: " + hash;
                    } else {
                        encryptionDetails = " encryption: ";
                    }
                } else {
                    encryptionDetails = " encryption: NONE";
                }
                playerException = new PlayerException(Strings.concat(str, android.support.v4.media.session.h_2.c(inputInfo, outputInfo, encryptionDetails)));
            }
            this.playbackError = PlayerError.createForRenderer(playerException, this.index);
            return true;
        }
    }

    /**
     * Only type 2 is handled, treated as a Float volume; the sink is updated only when the value
     * changes.
     */
    @Override
    public final void handleMessage(int messageType, Object message) {
        if (messageType == 2) {
            DefaultAudioSink sink = this.audioSink;
            float volume = (Float) message;
            if (sink.volume != volume) {
                sink.volume = volume;
                sink.setVolumeInternal();
            }
        }
        throwPendingError();
    }

    /**
     * Returns 4 only for an "audio/mp4a-latm" sample type that also passes the hg0.c check, else
     * 0.
     */
    @Override
    public final int supportsFormat(Format format) {
        String sampleMimeType = format.sampleMimeType;
        throwPendingError();
        boolean mimeTypeSupported = hg0.c(sampleMimeType);
        boolean isAac = "audio/mp4a-latm".equals(format.sampleMimeType);
        int support;
        if (mimeTypeSupported && isAac) {
            support = 4;
        } else {
            support = 0;
        }
        Integer.toBinaryString(support);
        return support;
    }

    /**
     * Resets the end flags and protection info, then configures decoder and sink for the first
     * format. configureDecoder runs before setInputFormat so it can still compare against the old
     * input format.
     */
    @Override
    public final void onStreamChanged(Format[] formats, long offsetUs) {
        long offsetMs = offsetUs / 1000;
        Objects.toString(formats[0]);
        throwPendingError();
        this.inputEnded = false;
        this.outputEnded = false;
        this.encryptionInfo = null;
        copyCodecData(formats[0]);
        if (this.decoderWrapper != null) {
            configureDecoder(formats[0]);
        }
        if (this.audioSink != null) {
            configureSink(formats[0]);
            if (this.audioSink.audioSessionId != this.renderMode) {
                this.audioSink.audioSessionId = this.renderMode;
                this.audioSink.flush();
            }
        }
        setInputFormat(formats[0]);
    }

    /**
     * Stores the format, refills configBuffer from its initialization data and mirrors it into
     * formatHolder.
     */
    public final void setInputFormat(Format format) {
        this.inputFormat = format;
        String id = format.id;
        String containerMimeType = format.containerMimeType;
        String sampleMimeType = format.sampleMimeType;
        String codecs = format.codecs;
        int maxInputSize = format.maxInputSize;
        int encoderDelay = format.encoderDelay;
        int encoderPadding = format.encoderPadding;
        copyCodecData(format);
        ByteBuffer configBuffer = this.configBuffer;
        int position = configBuffer.position();
        // Hex formatting of the codec data; the result is not used.
        for (int i = 0; i < position; i++) {
            String.format("%02x", Byte.valueOf(configBuffer.get(i)));
        }
        this.formatHolder.format = this.inputFormat;
    }

    /**
     * An underrun during a pending format change is taken to mean the old output has drained,
     * letting render reconfigure.
     */
    @Override
    public final void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        if (this.configChangePending) {
            this.drainPending = true;
        }
    }

    /**
     * Called by the decoder observer; work is posted to the handler so slot state changes on the
     * playback looper, and it needs the handler set by onEnabled.
     */
    @Override
    public final void onInputBufferConsumed(int slotIndex) {
        this.handler.sendMessage(this.handler.obtainMessage(1, slotIndex, 0));
    }

    /**
     * Posts the error for handleMessage, which stores it for the next lifecycle or render call to
     * throw.
     */
    @Override
    public final void onError(int errorCode, int extra, String str) {
        this.handler.sendMessage(this.handler.obtainMessage(3, errorCode, extra, str));
    }

    @Override
    public final void onTimestamp(long timestamp) {
    }

    /**
     * The sink's reported session id is stored in renderMode, which later calls copy back into the
     * sink.
     */
    @Override
    public final void onAudioSessionId(int renderMode) {
        this.renderMode = renderMode;
    }

    /**
     * A decoder in state 0 is initialised from configBuffer, and any init error, or no decoder at
     * all, becomes a thrown error. Otherwise a differing format is sent as an in-band config
     * change, leaving the actual reconfiguration to render.
     */
    public final void configureDecoder(Format format) {
        SVAudioDecoderJNI decoder = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
        int state = decoder != null ? decoder.state() : 0;
        ByteBuffer configBuffer = this.configBuffer;
        if (state == 0) {
            SVAudioDecoderJNI decoder2 = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
            SVError error;
            if (decoder2 != null) {
                SVAudioDecoderConfig$SVAudioDecoderConfigSRef createAudioDecoderConfigSRefFromBuffer = SVAudioDecoderConfig$SVAudioDecoderConfigSRef.create(configBuffer, 0, 0);
                error = decoder2.init(createAudioDecoderConfigSRefFromBuffer);
                createAudioDecoderConfigSRefFromBuffer.deallocate();
            } else {
                error = null;
            }
            // A null error, as when no decoder exists, also counts as failure.
            if (error == null || error.errorCode() != 0) {
                this.playbackError = PlayerError.createForRenderer(new RuntimeException(error != null ? error.errorDescription() : null), this.index);
                throwPendingError();
            }
            if (requiresOutputBufferReset()) {
                ByteBuffer[] createOutputBuffers = createOutputBuffers();
                registerOutputBuffers(createOutputBuffers);
                this.outputBuffers.clear();
                this.outputBuffers.addAll(Arrays.asList(createOutputBuffers));
            }
        } else if (!ImageUtils.isSameFormat(this.inputFormat, format)) {
            Objects.toString(this.inputFormat);
            Objects.toString(format);
            this.eventDispatcher.notifyFormatChanged();
            this.configChangePending = true;
            SVAudioDecoderJNI decoder3 = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
            if (decoder3 != null) {
                SVAudioDecoderConfig$SVAudioDecoderConfigSRef createAudioDecoderConfigSRefFromSVBuffer = SVAudioDecoderConfig$SVAudioDecoderConfigSRef.create(1, configBuffer);
                decoder3.enqueueAudioConfigChange(0, createAudioDecoderConfigSRefFromSVBuffer);
                createAudioDecoderConfigSRefFromSVBuffer.deallocate();
            }
        } else {
            Objects.toString(this.inputFormat);
            Objects.toString(format);
        }
    }

    /**
     * Each buffer is wrapped with its array index as id, matching outputBuffers; registration
     * stops at the first buffer the decoder rejects, and the new list replaces the previous one in
     * sessionStats.
     */
    public final void registerOutputBuffers(ByteBuffer... byteBufferArr) {
        if (byteBufferArr.length > 0) {
            AudioDecoderBridge bridge = this.decoderWrapper;
            SVAudioDecoderJNI decoder = (SVAudioDecoderJNI) bridge.decoder;
            if (decoder != null && byteBufferArr.length > 0) {
                ArrayList<SVBuffer> arrayList = new ArrayList<>();
                for (int i = 0; i < byteBufferArr.length; i++) {
                    SVBuffer outputBuffer = new SVBuffer(i, byteBufferArr[i]);
                    if (!decoder.registerOutputBuffer(outputBuffer)) {
                        outputBuffer.deallocate();
                        break;
                    }
                    arrayList.add(outputBuffer);
                }
                ArrayList<?> previous = (ArrayList<?>) bridge.sessionStats;
                if (previous != null) {
                    previous.clear();
                }
                bridge.sessionStats = arrayList;
            }
        }
    }

    /**
     * With all cached values zero, a decoder reporting any non-zero rate, channel count or format
     * also asks for new buffers.
     */
    public final boolean requiresOutputBufferReset() {
        SVAudioDecoderJNI decoder = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
        boolean requiresOutputBuffers = false;
        int samplingRate = decoder != null ? decoder.samplingRate() : 0;
        SVAudioDecoderJNI decoder2 = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
        int numberOfChannels = decoder2 != null ? decoder2.numberOfChannels() : 0;
        SVAudioDecoderJNI decoder3 = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
        int outputFormat = decoder3 != null ? decoder3.outputFormat() : 0;
        SVAudioDecoderJNI decoder4 = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
        if (decoder4 != null) {
            requiresOutputBuffers = decoder4.requiresOutputBuffers();
        }
        return requiresOutputBuffers || samplingRate != this.sampleRate || numberOfChannels != this.channelCount || outputFormat != this.encoding;
    }

    /**
     * Caches the decoder's output parameters, then sizes eight direct buffers. Example: 1024
     * frames at 44100 Hz gives 23 ms per packet, 50/23 = 2 packets, 50%23 = 4, so 2 channels give
     * (4+2)*2*1024*2 = 24576 bytes each.
     */
    public final ByteBuffer[] createOutputBuffers() {
        SVAudioDecoderJNI decoder = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
        int i = 0;
        this.framesPerPacket = decoder != null ? decoder.framesPerPacket() : 0;
        SVAudioDecoderJNI decoder2 = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
        this.sampleRate = decoder2 != null ? decoder2.samplingRate() : 0;
        SVAudioDecoderJNI decoder3 = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
        this.channelCount = decoder3 != null ? decoder3.numberOfChannels() : 0;
        SVAudioDecoderJNI decoder4 = (SVAudioDecoderJNI) this.decoderWrapper.decoder;
        this.encoding = decoder4 != null ? decoder4.outputFormat() : 0;
        int frames = this.framesPerPacket;
        // Integer division: sampleRate must be non-zero and a packet must last at least 1 ms,
        // since both become divisors.
        int packetDurationMs = (frames * 1000) / this.sampleRate;
        int packetCount = 50 / packetDurationMs;
        int bufferSize = (50 % packetDurationMs + packetCount) * this.channelCount * frames * 2;
        ByteBuffer[] byteBufferArr = new ByteBuffer[8];
        while (i < 8) {
            byteBufferArr[i] = ByteBuffer.allocateDirect(bufferSize);
            i++;
        }
        return byteBufferArr;
    }

    /**
     * Uses the cached decoder rate and channel count, not the format's own; negative encoder delay
     * or padding is clamped to 0.
     */
    public final void configureSink(Format format) {
        try {
            int encoderDelay = format.encoderDelay;
            int trimStart = encoderDelay > 0 ? encoderDelay : 0;
            int encoderPadding = format.encoderPadding;
            int trimEnd = encoderPadding > 0 ? encoderPadding : 0;
            this.audioSink.configure("audio/raw", this.channelCount, this.sampleRate, 2, null, trimStart, trimEnd);
        } catch (AudioSink.InitializationException e) {
            e.printStackTrace();
            this.playbackError = PlayerError.createForRenderer(new RuntimeException(e.getMessage()), this.index);
            throwPendingError();
        }
    }

    /**
     * Clears configBuffer and appends every initialization data array in order, leaving the
     * position at the total byte count.
     */
    public final void copyCodecData(Format format) {
        ByteBuffer configBuffer = this.configBuffer;
        configBuffer.clear();
        for (byte[] data : format.initializationData) {
            configBuffer.put(data);
        }
        int position = configBuffer.position();
        // Hex formatting of the codec data; the result is not used.
        for (int i = 0; i < position; i++) {
            String.format("%02x", Byte.valueOf(configBuffer.get(i)));
        }
    }

    /**
     * Throws the stored error at most once until onDisabled clears the latch; later calls return
     * normally.
     */
    public final void throwPendingError() {
        if (!this.errorThrown) {
            PlayerError playerError = this.playbackError;
            if (playerError != null) {
                this.errorThrown = true;
                throw AudioDecoderRenderer.<RuntimeException>sneakyThrow(playerError);
            }
        }
    }

    /**
     * Error code 0 and -2 are not treated as failures; nothing is thrown if an error was already
     * stored or thrown.
     */
    public final void throwIfDecoderError(SVError error) {
        if (error != null && error.errorCode() != 0 && error.errorCode() != -2 && !this.errorThrown && this.playbackError == null) {
            this.errorThrown = true;
            this.playbackError = PlayerError.createForRenderer(new RuntimeException(error.errorDescription()), this.index);
            throw AudioDecoderRenderer.<RuntimeException>sneakyThrow(this.playbackError);
        }
    }

    // Rethrows a checked error without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
