/*
 * Lets one object stand in for many callbacks, loaders and helpers: a constructor fixes kind and
 * target, and each method casts target to the type it needs. A method whose cast doesn't match the
 * stored target fails with a ClassCastException, so callers must pair each constructor with the
 * methods meant for that target. Ad session events, cached settings reading, WebView provider
 * forwarding, timer pause and resume, and composite media loading all live here. They share no
 * state beyond kind and target, which never change after construction.
 */
package ads.bridge

import adclient.ClientListener
import adclient.ClientResponse
import adclient.ClientStatus

import adsession.AdSession
import adsession.AdSessionConfiguration
import adsession.Owner

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebView

import app.logging.CommonUtil

import com.google.android.gms.internal.ads.bb2
import com.google.android.gms.internal.ads.cb2
import com.google.android.gms.internal.ads.ce1
import com.google.android.gms.internal.ads.ck2
import com.google.android.gms.internal.ads.f61
import com.google.android.gms.internal.ads.gb0
import com.google.android.gms.internal.ads.h30
import com.google.android.gms.internal.ads.i60
import com.google.android.gms.internal.ads.j61
import com.google.android.gms.internal.ads.jn0
import com.google.android.gms.internal.ads.la2
import com.google.android.gms.internal.ads.lo0
import com.google.android.gms.internal.ads.nu0
import com.google.android.gms.internal.ads.r92
import com.google.android.gms.internal.ads.rk2
import com.google.android.gms.internal.ads.um0
import com.google.android.gms.internal.ads.un0
import com.google.android.gms.internal.ads.x00
import com.google.android.gms.internal.ads.xl0
import com.google.android.gms.internal.ads.y11

import app.player.InstanceProvider

import events.EventHook

import inject.ValueSource

import java.io.File
import java.io.FileInputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future

import apksig.SequenceableLoader

import model.Record

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.json.JSONObject

import reflection.BoundaryReflection

import storage.FileStore

import streams.StreamUtils

import wiring.ModuleHolder

/**
 * Implements many interfaces at once; which of its methods is meaningful depends on what target
 * holds.
 */
class MultiplexHandler : MediaSourceFactory, SequenceableLoader, ck2, um0, gb0,
    EventHook, j61, ce1, un0, InstanceProvider {
    /**
     * Only a_8 reads this; every other method relies solely on target's runtime type.
     */
    val kind: Int
    /**
     * Assigned once in a constructor. Depending on the constructor, it may be a map, a main-thread
     * Handler, a settings file, a session, a loader array or a caller-supplied object.
     */
    val target: Any

    constructor(kind: Int) {
        this.kind = kind
        // Kind 15 posts to the main thread; every other kind keeps a concurrent map.
        this.target =
            (if (kind != 15) ConcurrentHashMap<Any, Any>() else Handler(Looper.getMainLooper())) as Any
    }

    /**
     * Fixes kind at 13. a_8 has no branch for 13, so a_8 falls through to its else cast.
     */
    constructor(source: bb2) {
        this.kind = 13
        this.target = source
    }

    /**
     * The caller picks both values, and they must agree for the a_8 branch that kind selects; for
     * example, kind 4 needs a String target.
     */
    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Points target at the settings JSON file in the store's directory for readCachedSettings. The
     * file need not exist yet.
     */
    constructor(fileStore: FileStore) {
        this.kind = 14
        this.target = File(fileStore.directory, "com.crashlytics.settings.json")
    }

    /**
     * Hands target to receiver according to kind: 4 passes the String, 10 the response payload, 12
     * the response's e field, and 8 a status to onStatus. Any other kind only casts receiver to
     * cb2, so a receiver of the wrong type still throws.
     */
    override fun a_8(receiver: Any?) {
       when(kind){
           4-> (receiver as jn0).t(target as String)
           10-> (receiver as h30).a5((target as ClientResponse).payload)
           12-> {
               val response = target as la2
               val callback = receiver as x00
               val marker = r92.X
               callback.D(response.e)
           }
           8 -> (receiver as ClientListener).onStatus((target as ClientStatus))
           else -> receiver as cb2
       }
    }

    /**
     * Converts microseconds to a position, using metadata.e as a per-second rate, then passes it
     * with bounds 0 and j - 1 to y11.o. Integer division truncates; for example, timeUs 2,500,000
     * with e 44,100 gives 110,250.
     */
    override fun c(timeUs: Long): Long {
        val metadata: rk2 = target as rk2
        val scaledPosition = timeUs * metadata.e / 1000000L
        val total = metadata.j
        return y11.o(scaledPosition, 0L, total + -1L)
    }

    /**
     * Stores the listener and calls its b() under the holder's lock, so zza_3 clearing the field
     * can't slip in between the two steps.
     */
    override fun d(o: Any?) {
        val listener = o as lo0?
        val holder = target as f61
         synchronized(holder){
              holder.i = listener
              holder.i.b()
         }
    }

    /**
     * Requires an unfinished session whose impression owner is NATIVE. It starts the session if
     * needed, then publishes the impression event in the bridge's WebView at most once per
     * session.
     */
    fun recordImpression() {
        val session: AdSession = target as AdSession
        if (session.finished) {
            throw IllegalStateException("AdSession is finished")
        }
        val configuration: AdSessionConfiguration = session.configuration
        if (Owner.NATIVE != configuration.impressionOwner) {
            throw IllegalStateException("Impression event is not expected from the Native AdSession")
        }
        // Finished was ruled out above, so this only runs start() for a session that hasn't
        // started.
        if (!(session.started && !session.finished)) {
            try {
                session.start()
            } catch (e: Exception) {
                // A failed start is not fatal here; the check below decides whether to publish.
            }
        }
        // Checked again because start() may have thrown; a session that still isn't started
        // returns quietly without publishing.
        if (session.started && !session.finished) {
            if (session.impressionSent) {
                throw IllegalStateException("Impression event can only be sent once")
            }
            CommonUtil.injectOmidScript(session.bridge.webView(),"publishImpressionEvent")
            // Set only after injection, so if injectOmidScript throws, the flag stays false and a
            // later call can try again.
            session.impressionSent = true
        }
    }

    override fun get(): Any? {
        val source: ValueSource<Record> = (target as ModuleHolder).source
        kotlin.jvm.internal.a0_2.g(source)
        return source
    }

    /**
     * Resume half of the pair with o(): it acts only while g is set. A positive saved remainder f
     * with a cancelled future is handed to X; the -1 that o() stores when no future was live skips
     * that call. Either way, g is cleared.
     */
    override fun i() {
        val timer: xl0 = (target as nu0).g
        synchronized(timer) {
            if (timer.g) {
                if (timer.f > 0L && timer.h.isCancelled) {
                    timer.X(timer.f)
                }
                timer.g = false
            }
        }
    }

    fun sendLoadedEvent() {
        val session: AdSession = target as AdSession
        if (!session.started) {
            throw IllegalStateException("AdSession is not started")
        }
        if (session.finished) {
            throw IllegalStateException("AdSession is finished")
        }
        val configuration: AdSessionConfiguration = session.configuration
        if (Owner.NATIVE != configuration.impressionOwner) {
            throw IllegalStateException("Impression event is not expected from the Native AdSession")
        }
        if (session.loadedSent) {
            throw IllegalStateException("Loaded event can only be sent once")
        }
        CommonUtil.injectOmidScript(session.bridge.webView(),"publishLoadedEvent")
        session.loadedSent = true
    }

    /**
     * Pause: when not already paused, it cancels a still-pending future and saves the remaining
     * time as e minus d.a(). For example, e 5,000 and d.a() 3,200 leave f at 1,800.
     */
    override fun o() {
        val timer: xl0 = (target as nu0).g
        synchronized(timer) {
            if (!timer.g) {
                val future: Future<*>? = timer.h
                if (future != null && !future.isCancelled) {
                    timer.h.cancel(true)
                    timer.f = timer.e - timer.d.a()
                } else {
                    timer.f = -1L
                }
                timer.g = true
            }
        }
    }

    /**
     * Returns the parsed settings, or null when the file is missing, unreadable or not valid JSON;
     * failures are logged, never thrown.
     */
    fun readCachedSettings(): JSONObject? {
        var settings: JSONObject? = null
        var fileInputStream: FileInputStream? = null
        // 3 and 2 are Log.DEBUG and Log.VERBOSE, so these messages appear only when the tag is
        // enabled at that level.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        try {
            val cachedSettingsFile = target as File
            if (cachedSettingsFile.exists()) {
                fileInputStream = FileInputStream(cachedSettingsFile)
                settings = JSONObject(StreamUtils.streamToString(fileInputStream))
            } else {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            // Runs on every path; fileInputStream is still null here when the file was absent or
            // opening it failed.
            StreamUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.")
        }
        return settings
    }

    /**
     * Clears the listener stored by d(), under the same lock d() uses.
     */
    override fun zza_3() {
        val holder: f61 = target as f61
        synchronized(holder) {
            holder.i = null
        }
    }

    /**
     * Delegates to the wrapped factory and converts its result to the boundary interface through
     * BoundaryReflection.
     */
    override fun createWebView(webView: WebView?): WebViewProviderBoundaryInterface {
        return BoundaryReflection.castTo(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
        )
    }

    /**
     * Takes the minimum across loaders, skipping any that report Long.MIN_VALUE. If every loader
     * does, or the array is empty, it returns MIN_VALUE. For example, 5,000, MIN_VALUE and 3,000
     * give 3,000.
     */
    override fun bufferedPositionUs(): Long {
        var j: Long = Long.MAX_VALUE
        for (loader in (target as Array<SequenceableLoader>)) {
            val d: Long = loader.bufferedPositionUs()
            if (d != Long.MIN_VALUE) {
                j = kotlin.math.min(j, d)
            }
        }
        return if (j == Long.MAX_VALUE) Long.MIN_VALUE else j
    }

    /**
     * Uses the same reduction as bufferedPositionUs; continueLoading stops when this returns
     * MIN_VALUE.
     */
    override fun nextLoadPositionUs(): Long {
        var j = Long.MAX_VALUE
        for (loader in target as Array<SequenceableLoader>) {
            val e = loader.nextLoadPositionUs()
            if (e != Long.MIN_VALUE) {
                j = kotlin.math.min(j, e)
            }
        }
        return if (j == Long.MAX_VALUE) Long.MIN_VALUE else j
    }

    /**
     * Ignores flag and only calls e() on the target.
     */
    override fun e(flag: Boolean) {
        (target as i60).e()
    }

    override fun supportedFeatures(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    /**
     * Each round takes the earliest next-load position and calls continueLoading on every loader
     * at that position or already due by positionUs. It repeats until no position is left or a
     * round makes no progress, then reports whether any round progressed. For example, with
     * loaders at 100 and 300 and positionUs 200, only the first loads in round one.
     */
    override fun continueLoading(positionUs: Long): Boolean {
        var madeProgress = false
        while (true) {
            val nextLoadPositionUs = this.nextLoadPositionUs()
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return madeProgress
            }
            var progressThisRound = false
            for (loader in this.target as Array<SequenceableLoader>) {
                val e: Long = loader.nextLoadPositionUs()
                // The equality test makes sure the earliest loader is always tried, even when it
                // lies past positionUs.
                if (e == nextLoadPositionUs || (e != Long.MIN_VALUE && e <= positionUs)) {
                    progressThisRound = progressThisRound or (loader.continueLoading(positionUs))
                }
            }
            madeProgress = madeProgress or progressThisRound
            // Without this exit, the loop would spin forever when loaders report positions but
            // load nothing.
            if (!progressThisRound) {
                return madeProgress
            }
        }
    }
}
