/*
 * Holds either a native audio decoder with its three callbacks and an observer that bundles them,
 * or, through the second constructor, a set of collaborators whose fields are read to build a map
 * of status values. After the no-argument constructor, setObserver2 points each callback at one
 * Java listener and attaches the observer to the decoder. enqueueDecryptionData2 and releaseBuffer
 * forward to the decoder and do nothing when it is null. collectStats extends the map from
 * collectBaseStats. Each method's casts match the field types of only one constructor.
 */
package app.audio;

import android.net.NetworkCapabilities;

import com.apple.android.music.renderer.javanative.SVAudioDecoderJNI;
import com.apple.android.music.renderer.javanative.SVBufferToBeFilledCallback;
import com.apple.android.music.renderer.javanative.SVEndOfStreamCallback;
import com.apple.android.music.renderer.javanative.SVErrorCallback;
import com.apple.android.music.renderer.javanative.SVFuseAudioDecoderObserver$SVAudioDecoderObserver;
import com.apple.android.music.renderer.javanative.SVFuseAudioDecoderObserver$SVAudioDecoderObserverPtr;
import com.google.android.gms.internal.ads.cl1;
import com.google.android.gms.internal.ads.el1;
import com.google.android.gms.internal.ads.ja_2;
import com.google.android.gms.internal.ads.k8_2;
import com.google.android.gms.internal.ads.kl1;
import com.google.android.gms.internal.ads.ll1;
import com.google.android.gms.internal.ads.ma_2;
import com.google.android.gms.internal.ads.ml1;
import com.google.android.gms.internal.ads.s9_2;
import com.google.android.gms.internal.ads.z9_2;

import java.util.ArrayList;
import java.util.HashMap;

import tasks.TaskResult;

import app.audio2.AudioTrackCallback;

public final class AudioDecoderBridge {
    /**
     * Holds an empty ArrayList after the first constructor and an ma_2 after the second;
     * collectStats reads it as ma_2 only when it is non-null.
     */
    public Object sessionStats;
    /**
     * Typed Object so the same slots can hold native callback objects or stats collaborators,
     * depending on the constructor.
     */
    public final Object bufferFilledCallback, decoder, errorCallback, observer, endOfStreamCallback;

    public final HashMap collectBaseStats() {
        HashMap baseStats = new HashMap();
        TaskResult siteInfo = ((ml1) bufferFilledCallback).g;
        ((ml1) bufferFilledCallback).e.getClass();
        // If the task did not succeed, the default entry ll1.a is used so "int" is still filled;
        // the getClass() call before it throws NullPointerException when e is null.
        k8_2 siteInfoEntry = siteInfo.isSuccessful() ? (k8_2) siteInfo.getResult() : ll1.a;
        cl1 statsProvider = (cl1) decoder;
        baseStats.put("v", statsProvider.a());
        baseStats.put("gms", statsProvider.b());
        baseStats.put("int", siteInfoEntry.s0());
        baseStats.put("up", ((z9_2) endOfStreamCallback).a);
        // A new Throwable records the call stack at the moment the stats are collected.
        baseStats.put("t", new Throwable());
        return baseStats;
    }

    public final HashMap collectStats() {
        HashMap baseStats = collectBaseStats();
        TaskResult siteInfo = ((ml1) bufferFilledCallback).f;
        ((ml1) bufferFilledCallback).d.getClass();
        // Same fallback pattern as collectBaseStats, with kl1.a as the default entry.
        k8_2 siteInfoEntry = siteInfo.isSuccessful() ? (k8_2) siteInfo.getResult() : kl1.a;
        baseStats.put("gai", ((cl1) decoder).c());
        baseStats.put("did", siteInfoEntry.r0());
        // Stores g0() minus one, so a value of 3 is reported as 2.
        baseStats.put("dst", siteInfoEntry.g0() - 1);
        baseStats.put("doo", siteInfoEntry.d0());
        s9_2 networkInfo = (s9_2) observer;
        if (networkInfo != null) {
            // Stays -1 when capabilities are null or none of the three transports is present, for
            // example a network with only Ethernet. A network with both VPN and Wi-Fi transports
            // records 2.
            long networkType = -1L;
            // VPN is checked first, then Wi-Fi, then cellular
            synchronized (s9_2.class) {
                NetworkCapabilities capabilities = networkInfo.a;
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        networkType = 2L;
                    } else if (networkInfo.a.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        networkType = 1L;
                    } else if (networkInfo.a.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        networkType = 0L;
                    }
                }
            }
            baseStats.put("nt", networkType);
        }
        if (((ma_2) sessionStats) != null) {
            // "vs" is b minus a when d is true, otherwise -1; for a = 1000 and b = 1500 it is 500.
            baseStats.put("vs", ((ma_2) sessionStats).d ? ((ma_2) sessionStats).b - ((ma_2) sessionStats).a : -1L);
            // c is read and then reset to -1, so each "vf" value is reported once and later calls
            // see -1 until c is set again.
            long currentValue = ((ma_2) sessionStats).c;
            ((ma_2) sessionStats).c = -1L;
            baseStats.put("vf", currentValue);
        }
        return baseStats;
    }

    /**
     * Null key or session arrays are passed with length 0.
     */
    public final void enqueueDecryptionData2(int index, byte[] key, byte[] decryptSessionId) {
        SVAudioDecoderJNI decoderJNI = (SVAudioDecoderJNI) decoder;
        if (decoderJNI != null) {
            decoderJNI.enqueueDecryptionData(index, key, key != null ? key.length : 0, decryptSessionId, decryptSessionId != null ? decryptSessionId.length : 0);
        }
    }

    /**
     * Hands the buffer index back to the native decoder so it can be filled again.
     */
    public final void releaseBuffer(int bufferIndex) {
        SVAudioDecoderJNI decoderJNI = (SVAudioDecoderJNI) decoder;
        if (decoderJNI != null) {
            decoderJNI.bufferConsumed(bufferIndex);
        }
    }

    /**
     * All three callbacks get the same listener before the decoder is given the observer that
     * wraps them.
     */
    public final void setObserver2(AudioTrackCallback observer) {
        ((SVBufferToBeFilledCallback) bufferFilledCallback).setObserverJNI(observer);
        ((SVErrorCallback) errorCallback).setObserverJNI(observer);
        ((SVEndOfStreamCallback) endOfStreamCallback).setObserverJNI(observer);
        ((SVAudioDecoderJNI) decoder).setObserver((SVFuseAudioDecoderObserver$SVAudioDecoderObserverPtr) this.observer);
    }

    public AudioDecoderBridge() {
        this.decoder = new SVAudioDecoderJNI();
        bufferFilledCallback = new SVBufferToBeFilledCallback();
        errorCallback = new SVErrorCallback();
        endOfStreamCallback = new SVEndOfStreamCallback();
        // Created last because it takes the three callbacks, so native events are routed through
        // them.
        observer = SVFuseAudioDecoderObserver$SVAudioDecoderObserver.create((SVBufferToBeFilledCallback)this.bufferFilledCallback, (SVEndOfStreamCallback)this.endOfStreamCallback, (SVErrorCallback)this.errorCallback);
        this.sessionStats = new ArrayList();
    }

    public AudioDecoderBridge(el1 decoderToWrap, ml1 siteInfoCollector, ja_2 errorHandler, z9_2 selectEventStats, s9_2 listOptions, ma_2 sessionStats) {
        this.decoder = decoderToWrap;
        this.bufferFilledCallback = siteInfoCollector;
        this.errorCallback = errorHandler;
        this.endOfStreamCallback = selectEventStats;
        this.observer = listOptions;
        this.sessionStats = sessionStats;
    }
}
