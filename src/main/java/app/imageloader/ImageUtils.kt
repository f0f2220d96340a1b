/*
 * Static helpers on a companion object, grouped by need rather than by one task. They cover Coil
 * loader lookup, connectivity, Bundle reads and writes, date patterns, dp conversion, frame sizes,
 * XML attributes, Switch tinting, progression ends and small list builders. No helper keeps state
 * between calls. The int tables are read only by getFrameSize, and none of these methods reads
 * flag or the three ImageUtils instances, so calls need no order.
 */
package app.imageloader

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.graphics.Color
import android.net.ConnectivityManager
import android.util.TypedValue
import android.widget.Switch
import androidx.core.graphics.drawable.DrawableCompat
import coil.Coil
import coil.ImageLoader
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import org.xmlpull.v1.XmlPullParser

/**
 * The suppression covers the deprecated activeNetworkInfo, isConnected and Bundle.get calls below.
 */
@Suppress("DEPRECATION")
class ImageUtils {


    companion object {
        
        @JvmField
        var flag: Boolean? = null

        @JvmField
        val INSTANCE = ImageUtils()

        @JvmField
        val SHARED = ImageUtils()

        @JvmField
        val BLOCK_COUNTS = intArrayOf(1, 2, 3, 6)

        /**
         * Indexed by getFrameSize's sampleRateIndex, which must be 0 to 2.
         */
        @JvmField
        val SAMPLE_RATES = intArrayOf(48000, 44100, 32000)

        @JvmField
        val HALF_SAMPLE_RATES = intArrayOf(24000, 22050, 16000)

        @JvmField
        val CHANNEL_COUNTS = intArrayOf(2, 1, 2, 3, 3, 4, 4, 5)

        /**
         * Both of these tables have 19 entries, indexed by frameSizeCode / 2, which is why
         * getFrameSize requires halfCode < 19.
         */
        @JvmField
        val BITRATES = intArrayOf(
            32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640
        )

        @JvmField
        val FRAME_SIZES = intArrayOf(
            69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393
        )

        @JvmField
        val DEFAULT = ImageUtils()
        
        /**
         * The app's one image loader, the one Coil holds: the application's own when it set or
         * builds one, otherwise a default one.
         */
        @JvmStatic
        fun getImageLoader(context: Context): ImageLoader {
            return Coil.imageLoader(context)
        }
        
        @JvmStatic
        fun isNetworkConnected(mContext: Context): Boolean {
            // The cast throws if the service isn't a ConnectivityManager.
            val cm = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager;
            val networkInfo = cm.activeNetworkInfo;
            // No active network gives null, which reads as not connected.
            return networkInfo != null && networkInfo.isConnected
        }
        
        
        @JvmStatic
        fun getBundleValue(bundle: Bundle, key: String, type: Class<*>, defaultValue: Any?): Any? {
            // A missing key and a key stored with null both return defaultValue, and the default
            // itself is never type-checked.
            val value = bundle[key] ?: return defaultValue
            // isAssignableFrom accepts subclasses, so type Number passes an Integer. A boxed value
            // never matches a primitive class such as Int::class.javaPrimitiveType.
            if (!type.isAssignableFrom(value.javaClass)) {
                throw IllegalStateException(java.lang.String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, type.canonicalName, value.javaClass.canonicalName))
            }
            return value
        }
        
        @JvmStatic
        fun putBundleValue(bundle: Bundle, o: Any) {
            // Only Double and Long keep their type, while Int, Float, Boolean and the rest are
            // stored as text. All go under the one key "value", so each call replaces the last.
            when (o) {
                is Double -> {
                    bundle.putDouble("value", o)
                    
                }
                is Long -> {
                    bundle.putLong("value", o)
                }
                else -> {
                    bundle.putString("value", o.toString())
                }
            }
        }
        
        @JvmStatic
        fun createDateFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
            // Styles run from longest (0) to shortest (3); for example, createDateFormat(2, 3)
            // yields the pattern "MMM d, yyyy h:mm a".
            val datePattern = when (dateStyle) {
                0 -> "EEEE, MMMM d, yyyy"
                1 -> "MMMM d, yyyy"
                2 -> "MMM d, yyyy"
                3 -> "M/d/yy"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
            }
            val timePattern = when (timeStyle) {
                // Styles 0 and 1 share one pattern, and both add the zone.
                0, 1 -> "h:mm:ss a z"
                2 -> "h:mm:ss a"
                3 -> "h:mm a"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
            }
            val pattern = "$datePattern $timePattern"
            // Locale.US fixes month names, day names and the AM/PM text whatever the device locale
            // is.
            return SimpleDateFormat(pattern, Locale.US)
        }
        
        @JvmStatic
        fun dpToPx(i: Int): Int {
            // Uses the system display metrics, not a Context's, and toInt truncates: 3 dp at
            // density 1.5 gives 4.5, then 4.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, i.toFloat(),
                Resources.getSystem().displayMetrics
            ).toInt()
        }
        
        // Frame size in bytes for a sample rate index and frame size code, or -1 when either is out of range.
        @JvmStatic
        fun getFrameSize(sampleRateIndex: Int, frameSizeCode: Int): Int {
            // halfCode picks the table entry, and the low bit of frameSizeCode matters only at
            // 44100. For example, index 1 with code 5 gives 104 + 1 = 105, returned as 210; index
            // 0 gives 48 * 4 = 192; index 2 gives 48 * 6 = 288.
            val halfCode = frameSizeCode / 2
            // The frameSizeCode >= 0 test is needed because -1 / 2 is 0 in integer division; codes
            // 0 to 37 pass.
            if (sampleRateIndex >= 0 && sampleRateIndex < 3 && frameSizeCode >= 0 && halfCode < 19) {
                val sampleRate = SAMPLE_RATES[sampleRateIndex]
                if (sampleRate == 44100) {
                    val words = FRAME_SIZES[halfCode] + (frameSizeCode and 1)
                    return words + words
                }
                val bitrate = BITRATES[halfCode]
                if (sampleRate == 32000) {
                    return bitrate * 6
                }
                return bitrate * 4
            }
            return -1
        }
        
        
        @JvmStatic
        fun getAttributeValue(xmlPullParser: XmlPullParser, attributeName: String): String? {
            val attributeCount = xmlPullParser.attributeCount
            // attributeCount is -1 when the parser isn't on a start tag, which leaves the loop
            // empty and returns null. Otherwise the first exact name match wins.
            for (i in 0 until attributeCount) {
                if (attributeName == xmlPullParser.getAttributeName(i)) {
                    return xmlPullParser.getAttributeValue(i)
                }
            }
            return null
        }
        
        @JvmStatic
        fun tintSwitch(switchView: Switch) {
            // Alpha 77 of 255 is about 30% opaque black.
            val trackColor =
                Color.argb(77, Color.red(Color.BLACK), Color.green(Color.BLACK), Color.blue(Color.BLACK))
            // ColorStateList takes the first state set that matches, so the empty set in second
            // place is the fallback: the thumb is black when checked and white otherwise.
            DrawableCompat.setTintList(
                switchView.thumbDrawable,
                ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_checked), IntArray(0)),
                    intArrayOf(Color.BLACK, Color.WHITE)
                )
            )
            // The negated state_checked matches while unchecked, giving trackColor then, and the
            // #BF000000 fallback when checked.
            DrawableCompat.setTintList(
                switchView.trackDrawable,
                ColorStateList(
                    arrayOf(intArrayOf(-android.R.attr.state_checked), IntArray(0)),
                    intArrayOf(trackColor, Color.parseColor("#BF000000"))
                )
            )
        }

        // Last value reached when stepping from start towards end by step.
        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            var last = end
            if (step > 0) {
                // If start isn't below end, end is returned unchanged.
                if (start < end) {
                    // Kotlin's % keeps the dividend's sign, so both remainders are moved into
                    // 0..step-1, and their gap is how far end overshoots. For start 0, end 10 and
                    // step 3, the remainders are 1 and 0, so the result is 10 - 1 = 9.
                    val endMod = end % step
                    val endRemainder = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val difference = (endRemainder - (if (startMod < 0) startMod + step else startMod)) % step
                    last -= if (difference < 0) difference + step else difference
                }
            } else {
                // Reaching here means step isn't positive, so step >= 0 holds only for zero.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // Mirrors the positive case. For start 10, end 0 and step -3, the remainders are 1
                // and 0, so the result is 0 + 1 = 1, matching 10, 7, 4, 1.
                if (start > end) {
                    val negatedStep = -step
                    val startMod = start % negatedStep
                    val startRemainder = if (startMod < 0) startMod + negatedStep else startMod
                    val endMod = end % negatedStep
                    val difference =
                        (startRemainder - (if (endMod < 0) endMod + negatedStep else endMod)) % negatedStep
                    last += if (difference < 0) difference + negatedStep else difference
                }
            }
            return last
        }

        @JvmStatic
        fun newArrayList(vararg elements: Any?): ArrayList<Any?> {
            // A non-empty input is copied into a new ArrayList, so later changes don't reach the
            // vararg array.
            return if (elements.size == 0) ArrayList() else ArrayList(elements.asList())
        }

        @JvmStatic
        fun List<*>.lastItemIndex(): Int {
            // Returns -1 for an empty list.
            return size - 1
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> {
            // The returned list is immutable, so add and set throw.
            return Collections.singletonList(element)
        }

        /**
         * Non-empty input returns a fixed-size view backed by the vararg array, not a copy.
         */
        @JvmStatic
        fun listOfElements(vararg elements: Any?): List<*> {
            // Empty input returns the shared empty list, not a new one.
            return if (elements.size > 0) elements.asList() else emptyList<Any?>()
        }

        @JvmStatic
        fun listOfNotNullElement(element: Any?): List<*> {
            // Null yields an empty list, and anything else yields an immutable one-element list.
            return if (element != null) singletonListOf(element) else emptyList<Any?>()
        }

        @JvmStatic
        fun newMutableList(vararg elements: Any?): ArrayList<Any?> {
            // Behaves exactly like newArrayList.
            return if (elements.size == 0) ArrayList() else ArrayList(elements.asList())
        }

        // Empty lists become the shared empty list and single-element lists become singleton lists.
        @JvmStatic
        fun compactList(list: List<*>): List<*> {
            // Lists of two or more elements come back as the same instance, not a copy.
            var result = list
            val size = list.size
            if (size != 0) {
                if (size == 1) {
                    result = singletonListOf(list[0])
                }
            } else {
                result = emptyList<Any?>()
            }
            return result
        }

        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun lookupValue(key: String?, keys: Array<String?>, values: Array<String?>): String? {
            // Keys and values pair by position, and entries past the shorter array are ignored. A
            // null key matches a null entry, and the first match wins. null comes back both when
            // nothing matches and when the matched value is null.
            val count = Math.min(keys.size, values.size)
            for (index in 0 until count) {
                val candidate = keys[index]
                if (key == null && candidate == null || key != null && key == candidate) {
                    return values[index]
                }
            }
            return null
        }
    }
}
