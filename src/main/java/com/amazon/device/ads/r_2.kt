/*
 * Runs one deferred action per instance, chosen by the code in a, after casting c and d to the
 * types that action needs. Code 1 delivers an ad load result to its callback. On success it may
 * also queue a report when the listener's package and the app's package disagree. Other codes
 * forward a click, start an ad slot, deliver a report, run a Callable into a callback, or fill in
 * cached preferences. An unknown code does nothing, and a mismatched argument type throws
 * ClassCastException inside run.
 */
package com.amazon.device.ads

import adslots.AdSlot
import android.content.Context
import android.view.View
import events.ErrorKind
import events.Severity
import metrics.ErrorReporter
import perf.PerfPrefsHolder
import reporting.ReportSender
import reports.Report
import tasks.CallTask
import java.net.URI
import java.util.Date
import java.util.StringTokenizer
import java.util.concurrent.Callable

/**
 * Runnable that performs one of several deferred actions, chosen by [a], on the objects [c] and [d].
 */
class r_2(val a: Int, val c: Any?, val d: Any?)
    : Runnable {

    override fun run() {
        when(a) {
            ONCLICKRUNNABLE -> (c as y_2).r.onAdClicked(d as View?)

            ADRUNNABLE_SUCCESS -> {
                val callback = c as i0_2
                val request = d as u1_2
                // With no listener in e, the result is dropped after a message goes to s1.d.
                if (callback.e != null) {
                    // Success needs g to be present with code NO_ERROR; any other code takes the
                    // onFailure branch.
                    if (callback.g != null && callback.g.a == c_2.a_2.NO_ERROR) {
                        val builder = StringBuilder("Invoking onSuccess() callback for pricepoints: [")
                        val response = callback.c
                        val pricePoints: String? = try {
                            // With an empty e list, pricePoints is null and the message reads
                            // "...pricepoints: [null]". An IllegalArgumentException is reported
                            // and also yields null.
                            if (response.e.size != 0) {
                                response.d(response.b()[0] as k0_2)
                            } else {
                                null
                            }
                        } catch (e: IllegalArgumentException) {
                            s1.b("j0", "Fail to execute getDefaultPricePoints method")
                            ErrorReporter.report(Severity.ERROR, ErrorKind.EXCEPTION,
                                    "Fail to execute getDefaultPricePoints method", e)
                            null
                        }
                        s1.a(builder.append(pricePoints).append("]").toString())
                        // The listener gets the response before the package check below, which
                        // then runs afterward on this same thread.
                        callback.e.a(callback.c)
                        s1.a("Performing SDK wrapping detection. Will submit a report if needed.")
                        z1_2.c()
                        val lastPing = z1_2.e(Long::class.javaObjectType, "sdk-wrapper-ping") as Long?
                        val currentTime = Date().time
                        // Check at most once a week
                        val shouldCheck = !(lastPing != null && currentTime - lastPing <= 604800000L)
                        // The new timestamp is stored before the check, so a second run within
                        // 604800000 ms (seven days) skips it even if nothing gets queued. A null
                        // lastPing, as on a first run, always checks.
                        if (shouldCheck) {
                            z1_2.g(currentTime, "sdk-wrapper-ping")
                        }
                        if (shouldCheck) {
                            val listener = callback.e
                            val context = d_2.d.applicationContext
                            var mismatch: i0_2.b_2? = null
                            // If the listener class has no package, the resulting exception is
                            // caught here and no mismatch can be found.
                            val wrapperPackage: String? = try {
                                listener.javaClass.getPackage().name
                            } catch (e: Exception) {
                                null
                            }
                            if (wrapperPackage != null) {
                                val apkPackage = context.applicationInfo.packageName
                                val wrapperStringTokenizer = StringTokenizer(wrapperPackage, ".")
                                val apkStringTokenizer = StringTokenizer(apkPackage, ".")
                                // A package with fewer than two dot-separated parts on either side
                                // counts as a mismatch.
                                if (wrapperStringTokenizer.countTokens() < 2
                                        || apkStringTokenizer.countTokens() < 2) {
                                    mismatch = i0_2.b_2()
                                    mismatch.b = apkPackage
                                    mismatch.a = wrapperPackage
                                } else {
                                    // Only the first two parts are compared: "com.example.sdk"
                                    // matches "com.example.app", but it mismatches
                                    // "org.example.app" at the first part.
                                    for (i in 0 until 2) {
                                        if (wrapperStringTokenizer.nextToken() != apkStringTokenizer.nextToken()) {
                                            mismatch = i0_2.b_2()
                                            mismatch.b = apkPackage
                                            mismatch.a = wrapperPackage
                                            break
                                        }
                                    }
                                }
                            }
                            if (mismatch != null) {
                                // The configured value is read as a percentage, so 25 becomes 0.25
                                // and about one mismatch in four is reported; 100 or more reports
                                // every one.
                                val sampleRate = (c1_2.a(c1_2.c, "wrapping_pixel", "sample_rates").toInt() / 100.0f).toDouble()
                                if (Math.random() <= sampleRate) {
                                    val pixelParams = HashMap<String, String?>()
                                    pixelParams["expected_package"] = mismatch.b
                                    pixelParams["wrapper_package"] = mismatch.a
                                    val url = request.d
                                    val fixedUrl = if (!url.startsWith("https://") && !url.startsWith("http://"))
                                        "https://" + url else url
                                    val host: String? = try {
                                        URI(fixedUrl).host
                                    } catch (e: Exception) {
                                        s1.d(String.format("The url %s that is passed for parsing is invalid. Please check the URL", fixedUrl))
                                        null
                                    }
                                    val queue = e1_2.d
                                    val pixelTarget = a1_2.a_2(null, host)
                                    val pixel = a1_2(pixelParams, pixelTarget)
                                    // Only the add happens under the queue list's lock; queue.b()
                                    // is called after the lock is released.
                                    synchronized(queue.a) {
                                        queue.a.add(pixel)
                                    }
                                    queue.b()
                                }
                            }
                        }
                    } else {
                        s1.a("Invoking onFailure() callback with errorCode: " +
                                callback.g.a + "[" + callback.g.b + "]")
                        callback.e.b(callback.g)
                    }
                } else {
                    s1.d("No callback -DTBAdCallback- provided to loadAd() to handle success or failure.")
                }
            }

            // The pending pair's first and second values are passed to the slot's handle method.
            ADSLOT_INIT -> {
                (c as AdSlot.Pending).let{
                    (d as AdSlot).handle(it.first, it.second)
                }
            }

            REPORT_TASK -> {
                val task = c as ReportSender.Task
                val report = d as Report
                task.listener.deliver(report)
            }
            // Because onResult sits inside the try, an exception thrown by the callback itself is
            // also routed to onError.
            CALL_TASK -> {
                val callable = c as Callable<*>
                val callback = d as CallTask.Callback
                try{
                    val result = callable.call()
                    callback.onResult(result)
                }catch (e:Exception){
                    callback.onError(e)
                }
            }

            TASK -> {
                val holder = c as PerfPrefsHolder
                val context = d as Context?
                if (holder.prefs == null && context != null) {
                    // Runs only when no preferences are cached and a context is given; mode 0 is
                    // Context.MODE_PRIVATE.
                    holder.prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }

            else -> {
            }
        }
    }

    /**
     * Action codes for a, where each value matches one branch of run.
     */
    companion object {
        private const val ONCLICKRUNNABLE = 0
        private const val ADRUNNABLE_SUCCESS = 1
        private const val ADSLOT_INIT = 2
        private const val REPORT_TASK = 3
        private const val CALL_TASK = 4
        private const val TASK = 5
    }
}
