/*
 * Wraps an audio renderer in one of two setups. Built from an OpenSL ES engine pointer, it creates
 * a native renderer, four callback objects and a renderer observer bundling them; setObserver then
 * points each callback at one Java listener and attaches the observer to the renderer. Built from
 * a qc0, it acts as a builder: b and a store listeners and return this for chaining, and Z1 builds
 * a jd0 from the stored parts. enqueueDecryptionData3 forwards key and session bytes to the
 * renderer when it is non-null.
 */
package app.audio;

import app.audio2.AudioTrackCallback;

import com.apple.android.music.renderer.javanative.SVBufferToBeFilledCallback;
import com.apple.android.music.renderer.javanative.SVEndOfStreamCallback;
import com.apple.android.music.renderer.javanative.SVErrorCallback;
import com.apple.android.music.renderer.javanative.SVFuseAudioRendererJNI$SVFuseAudioRenderer;
import com.apple.android.music.renderer.javanative.SVFuseAudioRendererJNI$SVFuseAudioRendererImpl;
import com.apple.android.music.renderer.javanative.SVFuseAudioRendererObserver$SVAudioRendererObserver;
import com.apple.android.music.renderer.javanative.SVFuseAudioRendererObserver$SVAudioRendererObserverPtr;
import com.apple.android.music.renderer.javanative.SVOpenSLESEngine$SVOpenSLESEnginePtr;
import com.apple.android.music.renderer.javanative.SVPlaybackPositionCallback;
import com.google.android.gms.internal.ads.ak0;
import com.google.android.gms.internal.ads.dk0;
import com.google.android.gms.internal.ads.e6_2;
import com.google.android.gms.internal.ads.i51;
import com.google.android.gms.internal.ads.jd0;
import com.google.android.gms.internal.ads.nw1;
import com.google.android.gms.internal.ads.qc0;
import com.google.android.gms.internal.ads.se1;
import com.google.android.gms.internal.ads.xd1;
import com.google.android.gms.internal.ads.xm0;

import components.ComponentVariant;

import util.AndroidContexts;

import app.logging.CommonUtil;

public final class AudioRendererFactory implements ak0 {
    /**
     * Left null by the qc0 constructor.
     */
    public Object rendererObserver, errorCallback, endOfStreamCallback;
    public final Object renderer;
    /**
     * Replaced by b when the builder path is used.
     */
    public Object bufferFilledCallback;
    /**
     * Replaced by a when the builder path is used.
     */
    public Object playbackPositionCallback;

    @Override
    public final jd0 Z1() {
        // Each of these three fields is passed with its expected class to nw1.e before the jd0 is
        // built.
        nw1.e(xm0.class, (xm0) errorCallback);
        nw1.e(dk0.class, (dk0) endOfStreamCallback);
        nw1.e(i51.class, (i51) rendererObserver);
        qc0 ref = (qc0) renderer;
        // A new AndroidContexts, e6_2(3), ComponentVariant(3) and CommonUtil(0) are made on every
        // call, so each jd0 gets its own instances.
        AndroidContexts clock = new AndroidContexts();
        return new jd0(ref, clock, new e6_2(3), new ComponentVariant(3), new CommonUtil(0), (xm0) errorCallback, (dk0) endOfStreamCallback, (i51) rendererObserver, (se1) bufferFilledCallback, (xd1) playbackPositionCallback);
    }

    /**
     * Callbacks get the listener first, then the observer that bundles them is attached to the
     * renderer.
     */
    public final void setObserver(AudioTrackCallback observer) {
        ((SVBufferToBeFilledCallback) bufferFilledCallback).setObserverJNI(observer);
        ((SVPlaybackPositionCallback) playbackPositionCallback).setObserverJNI(observer);
        ((SVErrorCallback) errorCallback).setObserverJNI(observer);
        ((SVEndOfStreamCallback) endOfStreamCallback).setObserverJNI(observer);

        ((SVFuseAudioRendererJNI$SVFuseAudioRenderer) renderer).setRendererObserver(
                (SVFuseAudioRendererObserver$SVAudioRendererObserverPtr) rendererObserver
        );
    }

    /**
     * Null key or session arrays are passed with length 0; a null renderer makes this a no-op.
     */
    public final void enqueueDecryptionData3(int sampleId, byte[] decryptKey, byte[] decryptSessionId) {
        SVFuseAudioRendererJNI$SVFuseAudioRenderer rendererJNI = (SVFuseAudioRendererJNI$SVFuseAudioRenderer) renderer;
        if (rendererJNI != null) {
            rendererJNI.enqueueDecryptionData(sampleId, decryptKey, decryptKey != null ? decryptKey.length : 0, decryptSessionId, decryptSessionId != null ? decryptSessionId.length : 0);
        }
    }

    public AudioRendererFactory(qc0 ref) {
        renderer = ref;
    }

    public AudioRendererFactory(SVOpenSLESEngine$SVOpenSLESEnginePtr engine) {
        renderer = new SVFuseAudioRendererJNI$SVFuseAudioRendererImpl(engine);
        bufferFilledCallback = new SVBufferToBeFilledCallback();
        playbackPositionCallback = new SVPlaybackPositionCallback();
        errorCallback = new SVErrorCallback();
        endOfStreamCallback = new SVEndOfStreamCallback();
        // Created after the four callbacks because it takes all of them.
        rendererObserver = SVFuseAudioRendererObserver$SVAudioRendererObserver.create((SVBufferToBeFilledCallback) bufferFilledCallback, (SVPlaybackPositionCallback) playbackPositionCallback, (SVEndOfStreamCallback) endOfStreamCallback, (SVErrorCallback) errorCallback);
    }

    @Override
    public final ak0 b(se1 bufferListener) {
        // Returns this so a and b can be chained before Z1.
        bufferFilledCallback = bufferListener;
        return this;
    }

    @Override
    public final ak0 a(xd1 playbackPositionListener) {
        playbackPositionCallback = playbackPositionListener;
        return this;
    }
}
