package app.imageloader

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.widget.Switch
import `as`.u_2
import com.google.android.gms.common.internal.o_2
import com.google.android.gms.internal.ads.jc0
import com.google.android.gms.internal.ads.nk0
import com.google.android.gms.internal.ads.qu_2
import com.google.android.gms.internal.ads.um0
import com.google.android.gms.internal.measurement.na_2
import com.google.android.gms.internal.measurement.oa_2
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import qu.c1_2
import qu.q0_2
import qu.u0_2
import qu.v0_2
import qu.x0_2
import sb.l2_2
import sb.z0_2
import tr.q
import tr.x_2
import at.a0_2
import at.s0_2

@Suppress("DEPRECATION")
class ImageUtils : um0, z0_2, tr.b_2 {


    companion object {
        
        @JvmField
        var imageLoader: AppImageLoader? = null

        @JvmField
        var flag: Boolean? = null

        @JvmField
        val INSTANCE = ImageUtils()

        @JvmField
        val AD_STATE = jc0(0)

        @JvmField
        val SHARED = ImageUtils()

        @JvmField
        val AD_CONFIG = qu_2(4)

        @JvmField
        val BLOCK_COUNTS = intArrayOf(1, 2, 3, 6)

        @JvmField
        val SAMPLE_RATES = intArrayOf(48000, 44100, 32000)

        @JvmField
        val HALF_SAMPLE_RATES = intArrayOf(24000, 22050, 16000)

        @JvmField
        val CHANNEL_COUNTS = intArrayOf(2, 1, 2, 3, 3, 4, 4, 5)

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
         * Double-checked locking on INSTANCE, so concurrent first calls build only one loader. The
         * application context supplies it when it implements AppImageLoaderFactory; otherwise a
         * default builder is used.
         */
        @JvmStatic
        fun getImageLoader(context: Context): AppImageLoader {
            var loader = imageLoader
            if (loader == null) {
                synchronized(INSTANCE) {
                    loader = imageLoader
                    if (loader == null) {
                        val applicationContext = context.applicationContext
                        loader = (applicationContext as? AppImageLoaderFactory)?.createImageLoader()
                            ?: AppImageLoader.Builder(context).build()
                        imageLoader = loader
                    }
                }
            }
            // Both branches assign loader before this point, so the assertion does not throw.
            return loader!!
        }
        
        @JvmStatic
        fun isNetworkConnected(mContext: Context): Boolean {
            // Returns false when there is no active network, as well as when it is not connected.
            val cm = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager;
            val networkInfo = cm.activeNetworkInfo;
            return networkInfo != null && networkInfo.isConnected
        }
        
        
        /**
         * A missing key or a stored null returns defaultValue. Subclasses of type are accepted.
         * Any other type throws IllegalStateException naming the key and both classes.
         */
        @JvmStatic
        fun getBundleValue(bundle: Bundle, key: String, type: Class<*>, defaultValue: Any?): Any? {
            val value = bundle[key] ?: return defaultValue
            if (!type.isAssignableFrom(value.javaClass)) {
                throw IllegalStateException(java.lang.String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, type.canonicalName, value.javaClass.canonicalName))
            }
            return value
        }
        
        /**
         * Only Double and Long keep their type under "value". Int, Float and everything else are
         * stored as their toString text.
         */
        @JvmStatic
        fun putBundleValue(bundle: Bundle, o: Any) {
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
        fun ht.c_2.recordLookup(from: ht.d_2, scopeOwner: at.e_2, name: zt.e_2) {
            if (this === ht.c_2.a_2.a) return
            from.location
        }
        
        @JvmStatic
        fun ht.c_2.recordLookupWithOwner(from: ht.d_2, scopeOwner: a0_2, name: zt.e_2) {
            scopeOwner.d().b()
            name.b()
            if (this !== ht.c_2.a_2.a) {
                from.location
            }
        }
        
        
        /**
         * When packageName is null or empty, the package from l2_2.a(context) is searched instead.
         * Returns null when the resource id is 0 or the lookup throws NotFoundException.
         */
        @JvmStatic
        fun getGoogleAppId(context: Context, packageName: String?): String? {
            o_2.h(context)
            
            val resources = context.resources
            val resourceId = resources.getIdentifier(
                "google_app_id",
                "string",
                if (TextUtils.isEmpty(packageName)) l2_2.a(context) else packageName
            )
            if (resourceId != 0) {
                try {
                    return resources.getString(resourceId)
                } catch (ignored: Resources.NotFoundException) {
                }
            }
            return null
        }
        
        /**
         * Styles 0 to 3 follow DateFormat's FULL, LONG, MEDIUM and SHORT order, and any other
         * value throws. Time styles 0 and 1 share one pattern with a zone. Locale.US keeps month
         * and AM/PM text the same on every device.
         */
        @JvmStatic
        fun createDateFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
            val datePattern = when (dateStyle) {
                0 -> "EEEE, MMMM d, yyyy"
                1 -> "MMMM d, yyyy"
                2 -> "MMM d, yyyy"
                3 -> "M/d/yy"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
            }
            val timePattern = when (timeStyle) {
                0, 1 -> "h:mm:ss a z"
                2 -> "h:mm:ss a"
                3 -> "h:mm a"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
            }
            val pattern = "$datePattern $timePattern"
            return SimpleDateFormat(pattern, Locale.US)
        }
        
        /**
         * Uses the system display metrics rather than a Context's, and truncates. For example, at
         * density 2.625, 10 dp gives 26.25, which becomes 26.
         */
        @JvmStatic
        fun dpToPx(i: Int): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, i.toFloat(),
                Resources.getSystem().displayMetrics
            ).toInt()
        }
        
        // Frame size in bytes for a sample rate index and frame size code, or -1 when either is out of range.
        @JvmStatic
        fun getFrameSize(sampleRateIndex: Int, frameSizeCode: Int): Int {
            // The explicit frameSizeCode >= 0 check is needed because -1 / 2 is 0 and would pass
            // the halfCode bound. Valid codes are 0 to 37.
            val halfCode = frameSizeCode / 2
            if (sampleRateIndex >= 0 && sampleRateIndex < 3 && frameSizeCode >= 0 && halfCode < 19) {
                val sampleRate = SAMPLE_RATES[sampleRateIndex]
                // At 44100 an odd code adds one to the table entry before doubling. Index 1 with
                // code 5 gives 104 + 1 = 105, which returns 210.
                if (sampleRate == 44100) {
                    val words = FRAME_SIZES[halfCode] + (frameSizeCode and 1)
                    return words + words
                }
                // Other rates scale the BITRATES entry. Code 8 at 48000 gives 64 * 4 = 256; at
                // 32000 it gives 64 * 6 = 384.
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
            for (i in 0 until attributeCount) {
                if (attributeName == xmlPullParser.getAttributeName(i)) {
                    return xmlPullParser.getAttributeValue(i)
                }
            }
            return null
        }
        
        @JvmStatic
        fun tintSwitch(switchView: Switch) {
            val trackColor =
                Color.argb(77, Color.red(Color.BLACK), Color.green(Color.BLACK), Color.blue(Color.BLACK))
            k0.b_2.h(
                switchView.thumbDrawable,
                ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_checked), IntArray(0)),
                    intArrayOf(Color.BLACK, Color.WHITE)
                )
            )
            k0.b_2.h(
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
                if (start < end) {
                    val endMod = end % step
                    val endRemainder = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val difference = (endRemainder - (if (startMod < 0) startMod + step else startMod)) % step
                    last -= if (difference < 0) difference + step else difference
                }
            } else {
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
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
        fun toJsonValue(value: Any?, converter: l7.c_2.a): Any? {
            if (value == null) {
                return JSONObject.NULL
            }
            if (value !is String && value !is Boolean && value !is Double && value !is Float
                && value !is Int && value !is Long
            ) {
                // Nested values are converted recursively. An unsupported type or any exception
                // yields null for the whole value, and JSONObject.put removes a key whose value is
                // null.
                try {
                    if (value is m7.i_2) {
                        return converter.a(value)
                    }
                    if (value is m7.g) {
                        val node: m7.h_2 = value
                        val jsonObject = JSONObject()
                        for (key in node.a.keys) {
                            jsonObject.put(key, toJsonValue(node.a[key], converter))
                        }
                        return jsonObject
                    }
                    if (value is List<*>) {
                        val jsonArray = JSONArray()
                        for (item in value) {
                            jsonArray.put(toJsonValue(item, converter))
                        }
                        return jsonArray
                    }
                } catch (e: Exception) {
                }
                return null
            }
            return value
        }

        @JvmStatic
        fun contentEquals(first: n3.j_2?, second: n3.j_2?): Boolean {
            if (first != null && second != null) {
                if (first.c == second.c && first.k == second.k && first.l == second.l && first.m == second.m
                    && first.n == second.n && first.o == second.o && first.p == second.p && first.s == second.s
                    && first.t == second.t && first.u == second.u && first.x == second.x && first.y == second.y
                    && o4.j_2.f(first.a, second.a) && first.A == second.A && o4.j_2.f(first.f, second.f)
                    && o4.j_2.f(first.g, second.g) && o4.j_2.f(first.d, second.d) && o4.j_2.f(first.j, second.j)
                    && o4.j_2.f(first.r, second.r) && Arrays.equals(first.q, second.q)
                ) {
                    // Entries are compared as byte arrays, so an entry of any other type throws
                    // ClassCastException. Lists of different sizes are never equal.
                    val initializationData = first.i
                    val otherInitializationData = second.i
                    if (initializationData.size == otherInitializationData.size) {
                        for (index in 0 until initializationData.size) {
                            if (!Arrays.equals(
                                    initializationData[index] as ByteArray,
                                    otherInitializationData[index] as ByteArray
                                )
                            ) {
                                return false
                            }
                        }
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun newArrayList(vararg elements: Any?): ArrayList<Any?> {
            // With no arguments this returns a new empty list rather than a shared one.
            return if (elements.size == 0) ArrayList() else ArrayList(`as`.e_2(elements, true))
        }

        @JvmStatic
        fun List<*>.lastItemIndex(): Int {
            return size - 1
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> {
            return Collections.singletonList(element)
        }

        @JvmStatic
        fun listOfElements(vararg elements: Any?): List<*> {
            // Empty input returns the shared u_2.a list, not a new one.
            return if (elements.size > 0) `as`.h_2.P(elements) else u_2.a
        }

        @JvmStatic
        fun listOfNotNullElement(element: Any?): List<*> {
            return if (element != null) singletonListOf(element) else u_2.a
        }

        @JvmStatic
        fun newMutableList(vararg elements: Any?): ArrayList<Any?> {
            return if (elements.size == 0) ArrayList() else ArrayList(`as`.e_2(elements, true))
        }

        @JvmStatic
        fun newInstance(value: String): ow.b_2 {
            return ow.b_2(value)
        }

        // Empty lists become the shared empty list and single-element lists become singleton lists.
        @JvmStatic
        fun compactList(list: List<*>): List<*> {
            // Lists of two or more elements are returned as the same instance.
            var result = list
            val size = list.size
            if (size != 0) {
                if (size == 1) {
                    result = singletonListOf(list[0])
                }
            } else {
                result = u_2.a
            }
            return result
        }

        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun lookupValue(key: String?, keys: Array<String?>, values: Array<String?>): String? {
            val count = Math.min(keys.size, values.size)
            for (index in 0 until count) {
                val candidate = keys[index]
                if (key == null && candidate == null || key != null && key == candidate) {
                    return values[index]
                }
            }
            return null
        }
    
    
        @JvmStatic
        fun substituteWithTypes(
            parameters: List<s0_2>,
            originalSubstitution: v0_2,
            newParentForChildren: at.k_2,
            result: MutableList<Any?>,
            bool: BooleanArray?
        ): x0_2? {
            // All fresh parameters and their mappings are created before any bound is substituted.
            // This lets a bound refer to a parameter declared after its own.
            val substitutionMap: MutableMap<Any?, u0_2> = HashMap()
            val typeParameterSubstitutions: MutableMap<s0_2, dt.k_2> = HashMap()
            
            var i = 0
            for (typeParameter in parameters) {
                val fresh = dt.s0_2.K0(
                    newParentForChildren,
                    typeParameter.annotations,
                    typeParameter.E(),
                    typeParameter.n(),
                    typeParameter.name,
                    i++,
                    typeParameter.i0()
                    
                )
                // Fresh parameters get consecutive indices in declaration order and are appended
                // to result.
                substitutionMap[typeParameter.h()] = u0_2(fresh
                    .r())
                typeParameterSubstitutions[typeParameter] = fresh
                result.add(fresh)
            }
            
            
            val substitution = x0_2.f(
                originalSubstitution, q0_2(
                    substitutionMap,
                    false
                )
            )
            // Returns null as soon as one bound cannot be substituted; entries already added to
            // result stay there. bool[0] is only ever set to true, never cleared.
            for (typeParameter in parameters) {
                val fresh = typeParameterSubstitutions[typeParameter] as dt.s0_2
                for (unsubstitutedBound in typeParameter.upperBounds) {
                    val substitutedBound = substitution.k(unsubstitutedBound, c1_2.IN_VARIANCE) ?: return null
                    if (substitutedBound !== unsubstitutedBound && bool != null) {
                        bool[0] = true
                    }
                    fresh.J0()
                    if (ao.e_2.t(substitutedBound)) {
                        continue
                    }
                    fresh.m.add(substitutedBound)
                }
                fresh.J0()
                fresh.n = true
            }
            return substitution
        }
        
        /**
         * Throws AssertionError wherever substituteWithTypes would return null.
         */
        @JvmStatic
        fun substitute(
            typeParameters: List<s0_2>,
            originalSubstitution: v0_2,
            newParentForChildren: at.k_2,
            result: MutableList<Any?>
        ): x0_2 = substituteWithTypes(typeParameters, originalSubstitution, newParentForChildren, result, null)
            ?: throw AssertionError("Substitution failed")
        
    }
    
    override fun apply(o: Any?): Any {
        (o as q).a()
        return x_2()
    }
    
    override fun a_8(o: Any?) {
        (o as nk0).e2()
    }
    
    override fun zza_2(): Any? {
        return (na_2.c.a.zza() as oa_2).n()
    }
    
    
}
