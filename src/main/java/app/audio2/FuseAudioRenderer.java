/*
 * Feeds compressed audio samples from a source into a native renderer and serves that renderer's
 * reported playback position as the media clock. render reads samples into a ring of five
 * RenderSlot buffers and enqueues each one natively. The native side answers through releaseBuffer
 * and onError, which post messages to the Handler; handleMessage then frees slots or records the
 * error. Errors wait in pendingError until the next throwPendingError, which many lifecycle calls
 * make first. The Handler exists only between onEnabled and onDisabled, and onDisabled resets all
 * per-stream state.
 */
package app.audio2;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import media.playback.DrmException;
import media.playback.ErrorCodeException;

import com.apple.android.music.renderer.javanative.SVAudioDecoderConfig$SVAudioDecoderConfigSRef;
import com.apple.android.music.renderer.javanative.SVError;
import com.apple.android.music.renderer.javanative.SVFuseAudioRendererJNI$SVFuseAudioRenderer;
import com.apple.android.music.renderer.javanative.SVOpenSLESEngine$SVOpenSLESEnginePtr;
import com.google.android.gms.internal.ads.hg0;

import app.audio.AudioRendererFactory;

import audiolistener.AudioEventListener;

import clock.MediaClock;

import decoder.CryptoData;
import decoder.FrameCounters;
import decoder.InputBuffer;

import source.FormatHolder;

import util.AndroidContexts;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import player.AbstractRenderer;
import player.MediaFormat;
import player.PlaybackParams;
import player.PlayerError;

public final class FuseAudioRenderer extends AbstractRenderer implements Handler.Callback, MediaClock, AudioTrackCallback {
    /**
     * Computed once at class load from 44100 Hz, channel mask 12 and encoding 2; onEnabled builds
     * its AudioTrack from the same three values, so the buffer size matches that track.
     */
    public static final int MIN_BUFFER_SIZE = AudioTrack.getMinBufferSize(44100, 12, 2);

    public MediaFormat format;

    public final AudioEventListener.Dispatcher eventDispatcher;
    /**
     * Copy of the last CryptoData sent to the native renderer. render compares each sample's
     * crypto data with it and sends decryption data only on a change; clearing it on disable and
     * stream change forces a resend.
     */
    public CryptoData lastFormat;

    /**
     * Created in onEnabled; releaseBuffer and onError post to it, so both need it to be non-null.
     */
    public Handler handler;
    public AudioTrack audioTrack;
    public AudioRendererFactory audioRenderer;

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original object is thrown unchanged; callers write throw
        // sneakyThrow(...), and the RuntimeException return type lets the compiler treat that path
        // as ending.
        throw (T) thrown;
    }

    /**
     * Microsecond position written by updatePlaybackPosition2 and onPositionReset, and returned as
     * the clock time.
     */
    public final AtomicLong playbackPosition;
    /**
     * Held weakly; onEnabled throws a PlayerError if the engine is gone when it has to build a new
     * AudioRendererFactory.
     */
    public final WeakReference<SVOpenSLESEngine$SVOpenSLESEnginePtr> engineRef;
    public final FormatHolder formatHolder;

    /**
     * pendingError waits here until throwPendingError raises it; errorThrown keeps any error from
     * being thrown twice until onDisabled clears both.
     */
    public PlayerError pendingError;
    /**
     * endOfStream means the source gave its last buffer, and drained means the native side then
     * reported end of stream; isEnded needs both.
     */
    public final AtomicBoolean drained;
    public boolean endOfStream;
    public boolean errorThrown;
    /**
     * Scratch buffer used only while no format is known, to read the format or an immediate end of
     * stream.
     */
    public final InputBuffer inputBuffer;
    public final FrameCounters frameCounter;
    /**
     * Holds the current format's joined initialization data, which is handed to the native decoder
     * config on init and on config changes.
     */
    public final ByteBuffer configBuffer;
    /**
     * Fixed ring of five slots; nextSlot is the one render fills next, and it wraps modulo 5.
     */
    public final ArrayList<RenderSlot> slots;

    public int nextSlot;

    /**
     * Lets a backward position be flagged only once until the next start, stop, reset or stream
     * change.
     */
    public boolean positionErrorLogged;

    /**
     * Builds the native wrapper at once and registers this object as its callback; the Handler and
     * the AudioTrack wait for onEnabled.
     */
    public FuseAudioRenderer(Handler handler, AudioEventListener listener, SVOpenSLESEngine$SVOpenSLESEnginePtr enginePtr) {
        super(1);
        this.eventDispatcher = new AudioEventListener.Dispatcher(handler, listener);
        this.playbackPosition = new AtomicLong();
        this.formatHolder = new FormatHolder();
        this.configBuffer = ByteBuffer.allocateDirect(64);
        this.slots = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            this.slots.add(i, new RenderSlot());
        }
        this.nextSlot = 0;
        this.inputBuffer = new InputBuffer(0);
        this.frameCounter = new FrameCounters();
        this.endOfStream = false;
        this.drained = new AtomicBoolean();
        this.engineRef = new WeakReference<>(enginePtr);
        AudioRendererFactory audioRendererFactory = new AudioRendererFactory(enginePtr);
        this.audioRenderer = audioRendererFactory;
        audioRendererFactory.setObserver((AudioTrackCallback) this);
        this.lastFormat = null;
        this.pendingError = null;
        this.errorThrown = false;
        this.positionErrorLogged = false;
    }

    public static final class PlaybackPositionException extends Exception {
        public PlaybackPositionException(String message) {
            super(message);
        }
    }

    /**
     * Throws the waiting error only if there is one and none has been thrown yet, so later calls
     * return normally until onDisabled resets the flag.
     */
    public final void throwPendingError() {
        PlayerError generic;
        if (!this.errorThrown && (generic = this.pendingError) != null) {
            this.errorThrown = true;
            throw sneakyThrow(generic);
        }
    }

    /**
     * A null error and codes 0 and -2 pass without effect. Nothing is thrown if an error was
     * already thrown or one is already waiting; in that case the waiting one is raised by the next
     * throwPendingError.
     */
    public final void throwRendererError(SVError sVError) {
        if (sVError != null && sVError.errorCode() != 0 && sVError.errorCode() != -2 && !this.errorThrown) {
            PlayerError generic = this.pendingError;
            if (generic == null) {
                this.errorThrown = true;
                this.pendingError = PlayerError.forRenderer(new RuntimeException(sVError.errorDescription()), this.rendererIndex);
                throw sneakyThrow(this.pendingError);
            }
        }
    }

    @Override
    public final void updatePlaybackPosition2(long positionUs) {
        // After the stream has ended and drained, updates are ignored, so the clock holds at the
        // end.
        if (!this.endOfStream || !this.drained.get()) {
            long oldPosition = this.playbackPosition.get();
            // A backward position is still stored, and the flag only marks it once; for example,
            // old 5000000 and new 4900000 set the flag, and the clock then reads 4900000.
            if (positionUs < oldPosition && !this.positionErrorLogged) {
                StringBuilder sb2 = new StringBuilder("updatePlaybackPosition() ERROR oldPlaybackPos: ");
                sb2.append(oldPosition);
                sb2.append(" newPlaybackPos: ");
                sb2.append(positionUs);
                new PlaybackPositionException(sb2.toString());
                this.positionErrorLogged = true;
            }
            this.playbackPosition.set(positionUs);
        }
    }

    @Override
    public final void onError(int errorCode, int extra, String message) {
        // Posted as message 3 with the code in arg1 and the text in obj; handleMessage turns it
        // into pendingError.
        handler.sendMessage(handler.obtainMessage(3, errorCode, extra, message));
    }

    @Override
    public final PlaybackParams setPlaybackParameters(PlaybackParams params) {
        return null;
    }

    @Override
    public final long getPositionUs() {
        return this.playbackPosition.get();
    }

    @Override
    public final MediaClock getMediaClock() {
        // The renderer is its own clock, driven by the native position callbacks.
        return this;
    }

    @Override
    public final int supportsFormat(MediaFormat mediaFormat) {
        String mimeType = mediaFormat.mimeType;
        throwPendingError();
        boolean isAAC = hg0.c(mimeType);
        boolean codecs = "audio/mp4a-latm".equals(mediaFormat.mimeType);
        Integer.toBinaryString((isAAC && codecs ? 4 : 0));
        // Returns 4 only when hg0.c returns true for the MIME type and the type also equals
        // audio/mp4a-latm; every other format gets 0.
        return ((isAAC && codecs) ? 4 : 0);
    }

    /**
     * Rewrites configBuffer from position 0 with each initialization array in order, leaving the
     * position at their total length. That total must fit in 64 bytes, or put throws
     * BufferOverflowException.
     */
    public final void configureFormat(MediaFormat newFormat) {
        this.format = newFormat;
        ByteBuffer byteBuffer = this.configBuffer;
        ((Buffer) byteBuffer).clear();
        for (byte[] bytes : this.format.initializationData) {
            byteBuffer.put(bytes);
        }
        for (int i = 0; i < byteBuffer.position(); i++) {
            String.format("%02x", byteBuffer.get(i));
        }
    }

    @Override
    public final void onEnabled() throws PlayerError {
        int bufferSize = MIN_BUFFER_SIZE;
        throwPendingError();
        // The Handler is bound to the calling thread's Looper, so callback messages run on the
        // thread that enabled the renderer.
        if (this.handler == null) {
            this.handler = new Handler(Looper.myLooper(), this);
        }
        if (this.audioTrack == null) {
            this.audioTrack = new AudioTrack(3, 44100, 12, 2, bufferSize, 1);
        }
        // Rebuilds the native wrapper only when it is missing, and only while the weakly held
        // engine and its pointer are both present.
        if (this.audioRenderer == null) {
            SVOpenSLESEngine$SVOpenSLESEnginePtr enginePtr = engineRef.get();
            if (enginePtr == null || enginePtr.get() == null) {
                throw (PlayerError.forRenderer(new RuntimeException("invalid openSLESEngine"), this.rendererIndex));
            }
            AudioRendererFactory audioRendererFactory = new AudioRendererFactory(enginePtr);
            this.audioRenderer = audioRendererFactory;
            audioRendererFactory.setObserver((AudioTrackCallback) this);
        }
    }

    @Override
    public final void handleRendererMessage(int messageType, Object payload) {
        // Message type 2 carries a Float volume for the native renderer, and any other payload
        // fails the cast. Other types change nothing, but they still reach throwPendingError.
        if (messageType == 2) {
            float floatValue = (Float) payload;
            AudioRendererFactory factory = this.audioRenderer;
            SVFuseAudioRendererJNI$SVFuseAudioRenderer sVFuseAudioRenderer = (SVFuseAudioRendererJNI$SVFuseAudioRenderer) factory.renderer;
            if (sVFuseAudioRenderer != null) {
                sVFuseAudioRenderer.setVolume(floatValue);
            }
        }
        throwPendingError();
    }

    @Override
    public final void onStarted() {
        throwPendingError();
        // Clears the end-of-stream state so that isEnded is false again after a restart.
        this.endOfStream = false;
        this.drained.set(false);
        this.positionErrorLogged = false;
        SVError sVError = null;
        SVFuseAudioRendererJNI$SVFuseAudioRenderer sVFuseAudioRenderer = (SVFuseAudioRendererJNI$SVFuseAudioRenderer) this.audioRenderer.renderer;
        if (sVFuseAudioRenderer != null) {
            sVError = sVFuseAudioRenderer.start();
        }
        // An error from start is thrown before the AudioTrack is told to play.
        throwRendererError(sVError);
        AudioTrack audiotrack = this.audioTrack;
        if (audiotrack != null) {
            try {
                // An IllegalStateException from play is caught, and the method returns normally.
                audiotrack.play();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public final void onStopped() {
        this.positionErrorLogged = false;
        throwPendingError();
        SVError sVError = null;
        SVFuseAudioRendererJNI$SVFuseAudioRenderer sVFuseAudioRenderer = (SVFuseAudioRendererJNI$SVFuseAudioRenderer) this.audioRenderer.renderer;
        if (sVFuseAudioRenderer != null) {
            sVError = sVFuseAudioRenderer.pause();
        }
        // An error from the native pause is thrown before the AudioTrack is paused.
        this.throwRendererError(sVError);
        AudioTrack audiotrack = this.audioTrack;
        if (audiotrack != null) {
            try {
                audiotrack.pause();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public final void onDisabled() {
        // Resets the sample counter, so the next stream's first sample gets index 1.
        frameCounter.frames = 0;
        this.lastFormat = null;
        this.pendingError = null;
        this.errorThrown = false;
        SVFuseAudioRendererJNI$SVFuseAudioRenderer sVFuseAudioRenderer = (SVFuseAudioRendererJNI$SVFuseAudioRenderer) this.audioRenderer.renderer;
        if (sVFuseAudioRenderer != null) {
            sVFuseAudioRenderer.reset();
        }
        // Every slot is marked free and emptied, and its crypto data is reset to mode 1 with no
        // key or IV.
        for (int i = 0; i < this.slots.size(); i++) {
            RenderSlot slot = this.slots.get(i);
            slot.setReady(false);
            CryptoData cryptoData = slot.buffer.cryptoData;
            cryptoData.key = null;
            cryptoData.iv = null;
            cryptoData.mode = 1;
            slot.buffer.clear();
        }
        AudioTrack audioTrack2 = this.audioTrack;
        if (audioTrack2 != null) {
            audioTrack2.release();
            this.audioTrack = null;
        }
        this.format = null;
        this.endOfStream = false;
        this.drained.set(false);
        this.nextSlot = 0;
        // Drops queued release and error messages so they cannot act on the slots or error state
        // just reset; the handler stays null until the next onEnabled.
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
        this.playbackPosition.set(0);
    }

    @Override
    public final boolean handleMessage(Message message) {
        Exception error;
        int what = message.what;
        // Message 1 frees the slot whose index the native side released, so render can refill it.
        if (what == 1) {
            int slotIndex = message.arg1;
            RenderSlot rs = this.slots.get(slotIndex);
            rs.setReady(false);
            rs.buffer.clear();
        } else if (what != 3) {
            return false;
        } else {
            int errorCode = message.arg1;
            String str = (String) message.obj;
            // Codes -28 to -20 are DRM failures
            if (errorCode == -28 || errorCode == -27 || errorCode == -26 || errorCode == -25 || errorCode == -24 || errorCode == -23 || errorCode == -22 || errorCode == -21 || errorCode == -20) {
                DrmException exception = new DrmException(errorCode);
                error = exception;
            } else {
                ErrorCodeException exception2 = new ErrorCodeException(str, errorCode);
                error = exception2;
            }
            // The error is only stored here; the next throwPendingError raises it, for example at
            // the top of render.
            this.pendingError = PlayerError.forRenderer(error, this.rendererIndex);
        }
        return true;
    }

    @Override
    public final void onEndOfStream() {
        // An end-of-stream report counts only after render has already seen the source's last
        // buffer.
        if (this.endOfStream) {
            this.drained.set(true);
        }
    }

    @Override
    public final void releaseBuffer(int index) {
        // The slot reset is posted, so it runs on the Handler's thread rather than inside the
        // callback.
        Message message = this.handler.obtainMessage(1, index, 0);
        this.handler.sendMessage(message);
    }

    @Override
    public final boolean isReady() {
        SVFuseAudioRendererJNI$SVFuseAudioRenderer sVFuseAudioRenderer = (SVFuseAudioRendererJNI$SVFuseAudioRenderer) this.audioRenderer.renderer;
        boolean hasPendingData = sVFuseAudioRenderer != null ? sVFuseAudioRenderer.hasPendingData() : false;
        boolean hasFormat = this.format != null;
        boolean sourceReady = isSourceReady();
        // Ready while the native renderer still holds data, or once a format is known and the
        // source is ready.
        return hasPendingData || (hasFormat && sourceReady);
    }

    @Override
    public final boolean isEnded() {
        return this.endOfStream && this.drained.get();
    }

    @Override
    public final void onPositionReset(long positionUs, boolean joining) {
        throwPendingError();
        // The clock jumps to the new position, the native renderer discards data for it, and any
        // discard error is thrown.
        this.playbackPosition.set(positionUs);
        this.positionErrorLogged = false;
        SVError sVError = null;
        SVFuseAudioRendererJNI$SVFuseAudioRenderer sVFuseAudioRenderer = (SVFuseAudioRendererJNI$SVFuseAudioRenderer) this.audioRenderer.renderer;
        if (sVFuseAudioRenderer != null) {
            sVError = sVFuseAudioRenderer.discardData(positionUs);
        }
        this.throwRendererError(sVError);
    }

    @Override
    public final void onStreamChanged(MediaFormat[] formats, long offsetUs) {
        throwPendingError();
        // Only the first format of the array is used.
        configureFormat(formats[0]);
        this.formatHolder.format = this.format;
        this.endOfStream = false;
        this.drained.set(false);
        this.positionErrorLogged = false;
        this.lastFormat = null;
        AudioRendererFactory audioRendererFactory = this.audioRenderer;
        if (audioRendererFactory != null) {
            SVFuseAudioRendererJNI$SVFuseAudioRenderer renderer = (SVFuseAudioRendererJNI$SVFuseAudioRenderer) audioRendererFactory.renderer;
            ByteBuffer byteBuffer = this.configBuffer;
            // A missing renderer or state 0 takes the init path; any other state queues the new
            // config with offsetUs.
            if ((renderer != null ? renderer.state() : 0) == 0) {
                AudioRendererFactory audioRendererFactory2 = this.audioRenderer;
                MediaFormat formatCopy = this.format;
                int channelCount = formatCopy.channelCount;
                // Non-positive channel counts and sample rates are passed as 0; for example, -1
                // becomes 0.
                if (channelCount <= 0) {
                    channelCount = 0;
                }
                int sampleRate = formatCopy.sampleRate;
                if (sampleRate <= 0) {
                    sampleRate = 0;
                }
                SVFuseAudioRendererJNI$SVFuseAudioRenderer renderer2 = (SVFuseAudioRendererJNI$SVFuseAudioRenderer) audioRendererFactory2.renderer;
                SVError initError = null;
                if (renderer2 != null) {
                    SVAudioDecoderConfig$SVAudioDecoderConfigSRef decoderConfig = SVAudioDecoderConfig$SVAudioDecoderConfigSRef.create(byteBuffer, channelCount, sampleRate);
                    initError = renderer2.init(decoderConfig);
                    // Each config wrapper is deallocated right after the native call that uses it.
                    decoderConfig.deallocate();
                }
                // A null result, which is what happens with no native renderer, or a nonzero code
                // becomes a PlayerError that is stored and thrown at once.
                if (initError == null || initError.errorCode() != 0) {
                    RuntimeException runtime = new RuntimeException(initError != null ? initError.errorDescription() : null);
                    PlayerError playerError = PlayerError.forRenderer(runtime, this.rendererIndex);
                    this.pendingError = playerError;
                    throwPendingError();
                    return;
                }
                return;
            }
            AudioRendererFactory audioRendererFactory3 = this.audioRenderer;
            MediaFormat formatCopy = this.format;
            int channelCount = formatCopy.channelCount;
            if (channelCount <= 0) {
                channelCount = 0;
            }
            int sampleRate = formatCopy.sampleRate;
            if (sampleRate <= 0) {
                sampleRate = 0;
            }
            SVFuseAudioRendererJNI$SVFuseAudioRenderer renderer3 = (SVFuseAudioRendererJNI$SVFuseAudioRenderer) audioRendererFactory3.renderer;
            if (renderer3 != null) {
                SVAudioDecoderConfig$SVAudioDecoderConfigSRef decoderConfig = SVAudioDecoderConfig$SVAudioDecoderConfigSRef.create(byteBuffer, channelCount, sampleRate);
                renderer3.enqueueAudioConfigChange(offsetUs, decoderConfig);
                decoderConfig.deallocate();
            }
        }
    }

    @Override
    public final PlaybackParams getPlaybackParameters() {
        return PlaybackParams.DEFAULT;
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        // Each pass reads at most one item from the source; the loop ends on end of stream, a busy
        // slot, or an empty read.
        while (true) {
            this.throwPendingError();
            if (this.endOfStream) {
                return;
            }
            // Read results: -5 format read, -4 buffer read, -3 nothing read
            int readSample_return;
            boolean keepReading = true;
            // With no format yet, reads go to the scratch buffer with the format flag set. A
            // format result configures and loops, a buffer result ends the stream, and anything
            // else returns.
            if (this.format == null) {
                InputBuffer inputBuffer = this.inputBuffer;
                inputBuffer.clear();
                readSample_return = this.readSource(this.formatHolder, inputBuffer, true);
                if (readSample_return == -5) {
                    this.configureFormat((MediaFormat) this.formatHolder.format);
                    this.eventDispatcher.notifyFormatChanged();
                    continue;
                }
                if (readSample_return == -4) {
                    // Flag 4 of the buffer goes to AndroidContexts.check before the stream is
                    // marked ended.
                    AndroidContexts.check(inputBuffer.hasFlag(4));
                    this.endOfStream = true;
                }
                return;
            }
            RenderSlot slot = this.slots.get(this.nextSlot);
            // The next slot is still held natively, so render stops until releaseBuffer frees it.
            if (slot.ready.get()) {
                return;
            }
            InputBuffer buffer2 = slot.buffer;
            readSample_return = this.readSource(this.formatHolder, buffer2, false);
            if (readSample_return == -5) {
                // A repeat of the same format is ignored; a new one is queued with Long.MAX_VALUE
                // as its time.
                if (!this.format.equals((MediaFormat) this.formatHolder.format)) {
                    this.configureFormat((MediaFormat) this.formatHolder.format);
                    this.eventDispatcher.notifyFormatChanged();
                    AudioRendererFactory audioRendererFactory = this.audioRenderer;
                    MediaFormat formatCopy = this.format;
                    int channelCount = formatCopy.channelCount;
                    if (channelCount <= 0) {
                        channelCount = 0;
                    }
                    int sampleRate = formatCopy.sampleRate;
                    if (sampleRate <= 0) {
                        sampleRate = 0;
                    }
                    SVFuseAudioRendererJNI$SVFuseAudioRenderer renderer = (SVFuseAudioRendererJNI$SVFuseAudioRenderer) audioRendererFactory.renderer;
                    if (renderer != null) {
                        SVAudioDecoderConfig$SVAudioDecoderConfigSRef decoder = SVAudioDecoderConfig$SVAudioDecoderConfigSRef.create(this.configBuffer, channelCount, sampleRate);
                        renderer.enqueueAudioConfigChange(Long.MAX_VALUE, decoder);
                        decoder.deallocate();
                    }
                }
            } else if (readSample_return == -4) {
                boolean endOfStreamFlag = buffer2.hasFlag(4);
                FrameCounters frameCounter2 = this.frameCounter;
                // The end-of-stream buffer is still enqueued below with isLast true, and the next
                // pass then returns.
                if (endOfStreamFlag) {
                    buffer2.data.position();
                    this.endOfStream = true;
                } else if (buffer2.isDecodeOnly()) {
                    buffer2.data.position();
                    slot.setReady(false);
                    buffer2.clear();
                    continue;
                }
                CryptoData previous = this.lastFormat;
                CryptoData current = buffer2.cryptoData;
                // On a crypto change, mode 3 sends its IV, modes 2 and 6 an empty IV, and modes 5
                // and 7 null. Other modes send nothing but still update lastFormat.
                if (previous == null || !previous.equals(current)) {
                    CryptoData copy = new CryptoData(current);
                    this.lastFormat = copy;
                    int mode = copy.mode;
                    if (mode == 3) {
                        this.audioRenderer.enqueueDecryptionData3(mode, copy.key, copy.iv);
                    } else if (mode == 2 || mode == 6) {
                        this.audioRenderer.enqueueDecryptionData3(mode, copy.key, new byte[0]);
                    } else if (mode == 5 || mode == 7) {
                        this.audioRenderer.enqueueDecryptionData3(mode, copy.key, null);
                    }
                }
                // The running count becomes the sample index, so the first sample after enable is
                // 1 and the second is 2.
                int numDecodedFrames = ++frameCounter2.frames;
                long sampleIndex = numDecodedFrames;
                // Marked ready before enqueueing, so the slot stays reserved until releaseBuffer
                // returns its index.
                slot.setReady(true);
                buffer2.data.position();
                boolean isLast = this.endOfStream;
                AudioRendererFactory audioRendererFactory = this.audioRenderer;
                int slotIndex = this.nextSlot;
                long presentationTimeUs = buffer2.timeUs;
                ByteBuffer data = buffer2.data;
                SVFuseAudioRendererJNI$SVFuseAudioRenderer renderer = (SVFuseAudioRendererJNI$SVFuseAudioRenderer) audioRendererFactory.renderer;
                if (renderer != null) {
                    renderer.enqueueSample(slotIndex, presentationTimeUs, sampleIndex, data, data.position(), isLast);
                }
                buffer2.data.position();
                // Ring advance: slot 4 wraps back to 0.
                this.nextSlot = (this.nextSlot + 1) % 5;
            } else if (readSample_return == -3) {
                // -3 means the source has nothing yet, so render returns; any other result loops
                // again.
                keepReading = false;
            }
            if (!keepReading) {
                return;
            }
        }
    }
}
