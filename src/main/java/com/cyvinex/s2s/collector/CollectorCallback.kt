/*
 * Serves four unrelated callback interfaces from one object. Each override casts the shared source
 * to the type it expects, so an instance works only for its intended callback, and any other
 * override throws on the cast. The then override reports true only when the event's q() is true,
 * clearing cached state first.
 */
package com.cyvinex.s2s.collector

import android.util.Log
import com.cyvinex.s2s.collector.useridrequest.IDRequestBody
import com.cyvinex.s2s.utils.IHttpClientCallback
import d8.i0_2
import d8.o1
import d8.q1_2
import io.didomi.sdk.Didomi
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import kotlin.jvm.internal.v_2
import ng.e_2
import org.json.JSONArray
import org.json.JSONException
import w9.l_2
import xb.a_2
import xb.i_2

/**
 * Shared callback for several listener interfaces; [source] holds the value each one works on.
 */
class CollectorCallback(
    val source: Any?
) : IHttpClientCallback, l_2.a_2, a_2, DidomiCallable {
    override fun onCompletion(success: Boolean) {
        // Passes the request body and the success flag on unchanged; a null source, or one that is
        // not an IDRequestBody, fails here.
        Collector.onIdRequestCompleted((source as IDRequestBody), success)
    }

    /**
     * Stores 1 when Didomi reports that consent is required, otherwise 0.
     */
    override fun call() {
        (source as v_2).a = if (Didomi.getInstance().isConsentRequired()) 1 else 0
    }

    override fun invoke(p0: Any?) {
        val holder = source as o1
        val message = p0 as q1_2.b_2
        val ignored = i0_2.c0
        message.I(holder.e)
    }

    override fun then(p0: i_2?): Any? {
        // A null event throws at once, before any state is touched.
        val ccEvent: i_2 = p0!!
        val configManager = source as mg.c_2
        val activated: Boolean
        if (ccEvent.q()) {
            // Drop the cached fetch result and its stored file
            val cacheClient = configManager.c
            // Each change runs under its own object's lock, which orders it against other code
            // that locks the same instance.
            synchronized(cacheClient) {
                cacheClient.c = xb.l_2.e(null)
            }
            val storageClient = cacheClient.b
            synchronized(storageClient) {
                storageClient.a.deleteFile(storageClient.b)
            }
            // A null m(), a null a or a failed experiment update is only logged, and the result is
            // still true.
            if (ccEvent.m() != null) {
                val experiments: JSONArray = (ccEvent.m() as e_2).d
                val abTesting = configManager.a
                if (abTesting != null) {
                    try {
                        abTesting.b(mg.c_2.d(experiments))
                    } catch (e: JSONException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                    } catch (e: sd.a_2) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            activated = true
        } else {
            activated = false
        }
        return activated
    }
}
