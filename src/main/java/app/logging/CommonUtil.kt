package app.logging

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import com.google.android.gms.internal.ads.cv0
import com.google.android.gms.internal.ads.dl2
import com.google.android.gms.internal.ads.e60
import com.google.android.gms.internal.ads.gg0
import com.google.android.gms.internal.ads.gq_2
import com.google.android.gms.internal.ads.lw0
import com.google.android.gms.internal.ads.nk0
import com.google.android.gms.internal.ads.qu_2
import com.google.android.gms.internal.ads.tk0
import com.google.android.gms.internal.ads.tn0
import com.google.android.gms.internal.ads.um0
import com.google.android.gms.internal.ads.w_2
import com.google.android.gms.internal.ads.zo0
import com.google.android.gms.internal.ads.zv0
import com.google.android.gms.internal.measurement.ba_2
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.prisaradio.replicapp.loscuarenta.R
import com.brivalor.util.d_2
import com.urbanairship.UAirship
import java.io.IOException
import java.net.URL
import java.net.URLConnection
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import sb.b1_2
import sb.z0_2

/**
 * Static utility methods.
 */
class CommonUtil() : um0, zo0, z0_2 {

    constructor(i: Int) : this()

    companion object {

    /**
     * Throws an IllegalArgumentException with the given message if the condition is not met.
     */
    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }

    /**
     * Returns a set holding one [tn0] built from the arguments when the flag is on, else an empty set.
     */
    @JvmStatic
    fun createSingletonSet(
        zv: zv0,
        e: e60
    ): Set<*> {
        return if (gq_2.a.f() as Boolean) Collections.singleton(
            tn0(
                zv,
                e
            )
        ) else Collections.emptySet<Any>()
    }


    /**
     * Waits for the result of the future, restoring the interrupt flag if interrupted while waiting.
     */
    @JvmStatic
    @Throws(ExecutionException::class)
    fun getUninterruptibly(f: Future<*>): Any? {
        // A pending interrupt does not abandon the wait. The loop calls get again, and the finally
        // block sets the flag back on the thread. This also happens when get throws
        // ExecutionException.
        var interrupted = false
        try {
            while (true) {
                try {
                    return f.get()
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Throws a NullPointerException with the given message if the input is null.
     */
    @JvmStatic
    fun checkNotNull(`object`: Any?, name: String) {
        if (`object` == null) {
            throw NullPointerException(name)
        }
    }

    /**
     * Logs an error line with the given tag, exception and message parts.
     */
    @JvmStatic
    fun logError(
        tag: String,
        e: Exception?,
        vararg s: Any
    ) {
        logWithLevel(Log.ERROR, tag, e, *s)
    }

    /**
     * Logs an error line with the given tag and message parts.
     */
    @JvmStatic
    fun logErrorMessage(
        tag: String,
        vararg s: Any
    ) {
        logWithLevel(Log.ERROR, tag, null, *s)
    }

    /**
     * Logs an info line with the given tag and message parts.
     */
    @JvmStatic
    fun logInfo(
        tag: String,
        vararg s: Any
    ) {
        logWithLevel(Log.INFO, tag, null, *s)
    }

    @JvmStatic
    fun logWithLevel(
        level: Int, tag: String, e: Exception?,
        vararg s: Any
    ) {
        // Formats and prints only when d_2.a() is true or the tag is loggable at this level.
        if (d_2.a() || Log.isLoggable(tag, level)) {
            val msg: String
            // A single part with no exception is printed as is. Otherwise the parts are joined
            // with no separator, so ("a", 1) gives "a1", and no parts gives "".
            msg = if (e == null && s.size == 1) {
                s[0].toString()
            } else {
                val sb = StringBuilder()
                for (`object` in s) {
                    sb.append(`object`)
                }
                if (e != null) {
                    sb.append("\n")
                    sb.append(Log.getStackTraceString(e))
                }
                sb.toString()
            }
            Log.println(level, tag, msg)
        }
    }

    /**
     * Throws an IllegalArgumentException if the value is negative.
     */
    @JvmStatic
    fun checkNonNegative(position: Int) {
        if (position < 0) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Logs a warning line with the given tag, exception and message parts.
     */
    @JvmStatic
    fun logWarning(
        tag: String,
        e: Exception?,
        vararg s: Any
    ) {
        logWithLevel(Log.WARN, tag, e, *s)
    }

    /**
     * Logs a warning line with the given tag and message parts.
     */
    @JvmStatic
    fun logWarningMessage(
        tag: String,
        vararg s: Any
    ) {
        logWithLevel(Log.WARN, tag, null, *s)
    }

    private const val RESERVED_TAG_PREFIX = "Td"

    /**
     * Prefixes the tag, keeping only the first 20 characters of tags longer than 21.
     */
    @JvmStatic
    fun truncateTag(tag: String): String {
        // Tags of 21 characters or fewer are kept whole, so the result is at most 23 characters. A
        // 30-character tag becomes "Td" plus its first 20 characters, 22 in all.
        if (tag.length > 21) {
            return RESERVED_TAG_PREFIX + tag.substring(0, 20)
        }
        return RESERVED_TAG_PREFIX + tag
    }

    @JvmStatic
    fun toIntExact(value: Long): Int {
        // Narrowing and widening back only round-trips for values in Int range. For example,
        // 2147483648L narrows to -2147483648, no longer matches, and throws.
        val result = value.toInt()
        if (result.toLong() != value) {
            throw IllegalArgumentException(
                w_2.A(
                    "Out of range: %s",
                    value
                )
            )
        }
        return result
    }

    /**
     * Opens a connection to the url, first installing the network security provider
     * when the app's metadata asks for it.
     *
     * @param url The url to connect to.
     * @return The connection.
     * @throws IOException
     */
    @JvmStatic
    @Throws(IOException::class)
    fun openSecureConnection(
        context: Context,
        url: URL
    ): URLConnection {
        // The class lock lets one caller at a time run the install check. The connection itself is
        // opened after the lock is released, whatever the outcome.
        synchronized(CommonUtil::class.java) {

            if (!providerInstalled) {
                var applicationInfo: ApplicationInfo? = null
                try {
                    applicationInfo = UAirship.getApplicationContext()
                        .getPackageManager()
                        .getApplicationInfo(UAirship.getPackageName(), PackageManager.GET_META_DATA)
                } catch (e: Exception) {
                    applicationInfo = null
                }

                // The flag defaults to false when the key is absent.
                val installProvider =
                    applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData
                        .getBoolean(
                            "com.urbanairship.INSTALL_NETWORK_SECURITY_PROVIDER",
                            false
                        )
                if (installProvider) {
                    // Checks once whether the provider's dependencies are present.
                    if (x2.a_2.m == null) {
                        if (kr.a_2.a == null) {
                            try {
                                // Referencing the class fails when it is missing.
                                wa.i_2.e
                                kr.a_2.a = true
                            } catch (e: ClassNotFoundException) {
                                kr.a_2.a = false
                            }
                        }
                        var providerAvailable = false
                        if (kr.a_2.a) {
                            try {
                                // Referencing the class fails when it is missing.
                                tb.a_2.a
                                providerAvailable = true
                            } catch (e: ClassNotFoundException) {
                            }
                        }
                        x2.a_2.m = providerAvailable
                    }
                    var providerStatus = Status.FAILURE
                    if (x2.a_2.m) {
                        try {
                            tb.a_2.a(context)
                            providerStatus = Status.SUCCESS
                        } catch (e: wa.h_2) {
                            providerStatus = Status.RECOVERABLE
                        } catch (e: wa.g) {
                            providerStatus = Status.FAILURE
                        }
                    }
                    // Failure, success and "not requested" all mark the work done. A recoverable
                    // error leaves providerInstalled false, so the next call tries again.
                    if (providerStatus === Status.FAILURE) {
                        zq.i_2.e("Network Security Provider failed to install.")
                        providerInstalled = true
                    } else if (providerStatus === Status.RECOVERABLE) {
                        zq.i_2.e("Network Security Provider failed to install with a recoverable error.")
                    } else {
                        zq.i_2.e("Network Security Provider installed.")
                        providerInstalled = true
                    }
                } else {
                    providerInstalled = true
                }
            }
        }

        return FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
    }

    /** Name attribute */
    @JvmField
    val nameAttrs = intArrayOf(android.R.attr.name)

    /** Name attribute */
    @JvmField
    val nameAttrsAlt = intArrayOf(android.R.attr.name)

    @JvmField
    val defaultNavHostAttrs = intArrayOf(R.attr.defaultNavHost)

    @JvmField
    val zeroArgs: gg0 = gg0(0)

    @JvmField
    val argsFactory: qu_2 = qu_2(2)

    @JvmField
    val defaultInstance = CommonUtil()

    @JvmField
    val secondaryInstance = CommonUtil()

    @JvmField
    var providerInstalled = false

    @JvmField
    val idTagAttrs =
        intArrayOf(android.R.attr.name, android.R.attr.id, android.R.attr.tag)

    @JvmField
    val tagAttrs =
        intArrayOf(android.R.attr.name, android.R.attr.tag)

    @JvmField
    val tertiaryInstance = CommonUtil()

    @JvmField
    val factoryB: cv0 = cv0(1)

    /**
     * Injects an OMID script into a WebView
     *
     * @param webView    The target WebView
     * @param method     The name of the script method to call
     * @param parameters The optional list of parameters. To mark a parameter as not present, it must
     * be null, otherwise, it will be added as a parameter.
     */
    @JvmStatic
    fun injectOmidScript(
        webView: WebView?,
        method: String,
        vararg parameters: Any?
    ) {
        if (webView != null) {
            // Builds "javascript: if(window.omidBridge!==undefined){omidBridge.m(args)}". For
            // example, method "x" with (null, "a", 3) gives omidBridge.x("","a",3).
            val js = StringBuilder(128)
            js.append("javascript: if(window.omidBridge!==undefined){omidBridge.")
            js.append(method)
            js.append("(")
            if (parameters.size > 0) {
                for (parameter in parameters) {
                    // A null parameter becomes an empty string literal, so the positions of later
                    // arguments stay the same.
                    if (parameter == null) {
                        js.append('"')
                        js.append('"')
                    } else if (parameter is String) {
                        val parameterString =
                            parameter.toString()
                        // Strings starting with "{" are inserted unquoted, as object literals.
                        // Other strings are wrapped in double quotes.
                        if (parameterString.startsWith("{")) {
                            js.append(parameterString)
                        } else {
                            js.append('"')
                            js.append(parameterString)
                            js.append('"')
                        }
                    } else {
                        js.append(parameter)
                    }
                    js.append(",")
                }
                // Drops the trailing comma. The size check above keeps an empty list from cutting
                // off the "(".
                js.setLength(js.length - 1)
            }
            js.append(")}")
            val jsString = js.toString()
            val handler: Handler? = webView.getHandler()
            // From a thread other than the WebView's looper, the script is posted to its handler.
            // With no handler, it loads directly.
            if (handler != null && Looper.myLooper() != handler.getLooper()) {
                handler.post(eh.e_2(webView, jsString))
            } else {
                webView.loadUrl(jsString)
            }
        } else {
            // Logs only when bh.a_2.a is true.
            if (bh.a_2.a && !TextUtils.isEmpty("The WebView is null for $method")) {
                Log.i("OMIDLIB", "The WebView is null for $method")
            }
        }
    }

    /**
     * Reads the SEI messages in the buffer and writes any supported caption data to the outputs.
     * @param timeUs The corresponding timestamp.
     * @param seiBuffer The buffer that contains the SEI data.
     * @param outputs The output buffers into which the caption data should be written.
     */
    @JvmStatic
    fun readSeiMessages(timeUs: Long, seiBuffer: lw0, outputs: Array<dl2>) {
        // Loops while c - b is greater than 1, so one trailing byte is never parsed as a payload.
        while (seiBuffer.c - seiBuffer.b > 1) {
            // Parse payload type.
            var payloadType = 0
            // Values of 255 extend the running total. For example, 255 then 5 gives a payload type
            // of 260.
            do {
                if (seiBuffer.c - seiBuffer.b == 0) {
                    // Running out of input marks the value as -1. The size check below then skips
                    // the rest of the unit.
                    payloadType = -1
                    break
                }
                val b = seiBuffer.m()
                payloadType += b
            } while (b == 255)

            // Parse payload size.
            var payloadSize = 0
            do {
                if (seiBuffer.c - seiBuffer.b == 0) {
                    payloadSize = -1
                    break
                }
                val b = seiBuffer.m()
                payloadSize += b
            } while (b == 255)

            // Position right after this payload.
            var nextPayloadPosition = seiBuffer.b + payloadSize
            // Process the payload.
            if (payloadSize == -1 || payloadSize > seiBuffer.c - seiBuffer.b) {
                Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.")
                nextPayloadPosition = seiBuffer.c
            } else if (payloadType == 4 && payloadSize >= 8) {
                val countryCode: Int = seiBuffer.m()
                var providerCode: Int = seiBuffer.p()
                var userIdentifier = 0
                if (providerCode == 0x31) {
                    userIdentifier = seiBuffer.h()
                    providerCode =
                        0x31
                }
                val userDataTypeCode: Int = seiBuffer.m()
                if (providerCode == 0x2f) {
                    // With provider code 0x2f, one extra byte is skipped before the caption data.
                    seiBuffer.f(1)
                    providerCode =
                        0x2f
                }
                var messageIsSupportedCeaCaption = (countryCode == 0xB5) && (providerCode == 0x31 || providerCode == 0x2f) && userDataTypeCode == 3
                // With provider code 0x31, captions also need the GA94 user identifier.
                if (providerCode == 0x31) {
                    messageIsSupportedCeaCaption = messageIsSupportedCeaCaption and (userIdentifier == 0x47413934) // GA94
                }

                if (messageIsSupportedCeaCaption) {
                    readCeaUserData(timeUs, seiBuffer, outputs)
                }
            }

            // Skip the rest of the payload.
            seiBuffer.e(nextPayloadPosition)
        }
    }

    /**
     * Writes the caption data of a CEA user data block to the outputs.
     * @param timeUs  The corresponding timestamp.
     * @param captionDataBuffer The buffer that contains User Data unit.
     * @param outputs The output buffers into which the caption data should be written.
     */
    @JvmStatic
    fun readCeaUserData(timeUs: Long, captionDataBuffer: lw0, outputs: Array<dl2>) {
        // Fetch the first byte and check if valid caption data is present.
        val byteValue: Int = captionDataBuffer.m()

        // Caption data follows only when bit 0x40 is set.
        if (byteValue and 0x40 != 0) {
            // Skip the next byte.
            captionDataBuffer.f(1)

            // get number of captions conveyed
            val captionCount = byteValue and 0x1F

            // Each 3 byte block represents a caption
            val actualLength = captionCount * 3 // captionCount * size of a single caption block
            // Each output starts again from this position, so every output receives the same
            // caption bytes.
            val captionStartPosition = captionDataBuffer.b // Start of the caption block
            for (output in outputs) {
                captionDataBuffer.e(captionStartPosition)
                output.f(actualLength, captionDataBuffer)
                // When timeUs equals this constant, the bytes are still written, but no sample
                // call follows.
                if (timeUs != -9223372036854775807L) {
                    output.c(timeUs, 1, actualLength, 0, null)
                }
            }
        }
    }

    // SUCCESS and FAILURE end the install attempts. RECOVERABLE allows another try on a later
    // call.
    private enum class Status {
        SUCCESS,
        RECOVERABLE,
        FAILURE
    }

    /**
     * Util method to ensure a span does not already exist for the given start and end values.
     */
    @JvmStatic
    fun setUniqueSpan(spannable: SpannableStringBuilder, span: Any, start: Int, end: Int) {
        // Only a span of the same class with exactly this range and exclusive flags is removed.
        // Overlapping spans with other bounds stay, and repeated calls do not stack duplicates.
        for (span2 in spannable.getSpans(start, end, span.javaClass)) {
            if (spannable.getSpanStart(span2) == start && spannable.getSpanEnd(span2) == end && spannable
                    .getSpanFlags(span2) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            ) {
                spannable.removeSpan(span2)
            }
        }
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    }

    override fun zza_2(): Any? {
        // Reading the field makes sure its class is initialized.
        b1_2.a
        return ba_2.c.zza().o2()
    }

    override fun a_8(o: Any?) {
        (o as nk0).i2()
    }

    override fun h(z: Boolean, context: Context?, tk: tk0?) {}
}
