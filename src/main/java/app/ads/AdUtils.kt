/*
 * Static helpers for ad loading and small text chores, plus an instance method that turns one
 * character into a short run of values. loadRobapaginasAd fills a view's size list, unit key and
 * targeting params, hands the params to AdManager.addCustomParams and then calls requestDtbAds
 * with a handler and a load action bound to that view. The other companion helpers stand alone:
 * stream reading, ASCII case changes, JSON list extraction, hex formatting and set building.
 * encodeChar maps one character and returns how many values it appended, recursing for codes above
 * 127.
 */
package app.ads

import ads.AdSizeConfig
import app.ui.callbacks.AdLoadAction
import app.ui.callbacks.AdManager
import app.ui.callbacks.AdResponseHandler
import com.nordetor.ads.RobapaginasAdView
import java.io.Reader
import java.io.StringWriter
import java.util.Collections
import org.json.JSONException
import org.json.JSONObject

open class AdUtils {

    companion object {
        @JvmField
        val ASSET_FILE_NAMES = arrayOf("aps-mraid.js", "dtb-m.js", "omsdk-v1.js")

        /**
         * Each of these fields holds a distinct AdUtils; the class keeps no fields, so they all
         * behave the same.
         */
        @JvmField
        val INSTANCE = AdUtils()

        @JvmField
        val SHARED_INSTANCE = AdUtils()

        @JvmField
        val DEFAULT_INSTANCE = AdUtils()

        @JvmField
        val COMMON_INSTANCE = AdUtils()

        @JvmField
        val STATIC_INSTANCE = AdUtils()

        @JvmField
        val GLOBAL_INSTANCE = AdUtils()

        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            // Throws IllegalArgumentException for zero or negative values, so 1 is the smallest
            // accepted level.
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        }

        @JvmStatic
        fun loadRobapaginasAd(view: RobapaginasAdView, adUnitId: String, position: Int) {
            var adUnit = adUnitId
            // Both targeting values embed the slot number, e.g. position 2 gives pos=mpu2 and
            // u_pos=no_s_mpu2.
            val params = mutableMapOf("pos" to "mpu$position", "u_pos" to "no_s_mpu$position")
            val adSizeConfigs = listOf(
                AdSizeConfig("YOUR_APS_MPU_SLOT_UUID", 300, 250),
                AdSizeConfig("", 300, 600)
            )
            val sizes = view.adSizeConfigs
            // The view's own size list is cleared and refilled, so sizes left by an earlier load
            // on the same view don't linger.
            sizes.clear()
            sizes.addAll(adSizeConfigs)
            val parts = adUnit.split("/")
            // Full ad unit paths are shortened to the part after the app prefix
            if (adUnit.contains("/0000000/example_app/android/")) {
                var adUnitWithoutHost = ""
                var index = 0
                for (part in parts) {
                    // The split keeps a leading empty segment, so
                    // "/0000000/example_app/android/home" yields ["", "0000000", "example_app",
                    // "android", "home"]; only index 4 onward survives, giving "/home".
                    if (index++ > 3) {
                        adUnitWithoutHost += "/$part"
                    }
                }
                adUnit = adUnitWithoutHost
            }
            view.adUnitKey = adUnit
            view.adLabel = "contentUrl"
            // The view gets its own copy of the map, so later writes to view.adParams don't reach
            // params.
            view.adParams = LinkedHashMap(params)
            view.adSlot = position
            view.adParams["pos"] = "mpu" + view.adSlot
            AdManager.addCustomParams(view.adParams)
            AdManager.requestDtbAds(sizes, AdResponseHandler(view), AdLoadAction(view))
        }

        @JvmStatic
        fun readFully(reader: Reader): String {
            // Reads 8192-char chunks until read returns a negative count, which marks end of
            // input; the reader is left open, and an empty reader gives an empty string.
            val writer = StringWriter()
            val chars = CharArray(8192)
            while (true) {
                val read = reader.read(chars)
                if (read < 0) {
                    break
                }
                writer.write(chars, 0, read)
            }
            return writer.toString()
        }

        @JvmStatic
        fun setOfElements(vararg elements: Any?): Set<Any?> {
            // Duplicates collapse into one element; with no arguments the empty set is returned.
            return if (elements.size > 0) elements.toSet() else emptySet()
        }

        @JvmStatic
        fun toLowerAscii(value: String): String {
            val length = value.length
            var index = 0
            while (index < length) {
                // Nothing is copied until the first uppercase letter, so a string without one
                // comes back as the same instance; from there xor 0x20 flips case, e.g. 'A' (0x41)
                // becomes 'a' (0x61), and other characters, non-ASCII included, pass through.
                if (value[index] in 'A'..'Z') {
                    val chars = value.toCharArray()
                    while (index < length) {
                        val c = chars[index]
                        if (c in 'A'..'Z') {
                            chars[index] = (c.code xor 0x20).toChar()
                        }
                        index++
                    }
                    return String(chars)
                }
                index++
            }
            return value
        }

        @JvmStatic
        fun toUpperAscii(value: String): String {
            val length = value.length
            var index = 0
            while (index < length) {
                // Mirrors toLowerAscii: 'a' (0x61) xor 0x20 gives 'A' (0x41).
                if (value[index] in 'a'..'z') {
                    val chars = value.toCharArray()
                    while (index < length) {
                        val c = chars[index]
                        if (c in 'a'..'z') {
                            chars[index] = (c.code xor 0x20).toChar()
                        }
                        index++
                    }
                    return String(chars)
                }
                index++
            }
            return value
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun optStringList(json: JSONObject, key: String?): List<String>? {
            // Returns null when the key is missing or its value is not an array; a JSONException
            // from getString propagates, and the returned list is read-only.
            val array = json.optJSONArray(key)
            if (array != null) {
                val list = ArrayList<String>(array.length())
                for (i in 0 until array.length()) {
                    list.add(array.getString(i))
                }
                return Collections.unmodifiableList(list)
            }
            return null
        }

        @JvmStatic
        fun toHex(value: Int): String {
            // Relies on Int.toString, so 255 gives "0xff" and -1 gives "0x-1".
            return "0x" + value.toString(16)
        }

        @JvmStatic
        fun singletonSet(element: Any?): Set<Any?> {
            return Collections.singleton(element)
        }
    }

    constructor()

    constructor(value: Int)

    // Appends the values for one character; returns how many values were added.
    open fun encodeChar(c: Char, buffer: StringBuilder): Int {
        var code = c.code
        val basic: Char
        // Direct values take one slot: space maps to 3, '0'..'9' to 4..13 and 'A'..'Z' to 14..39,
        // e.g. 'C' (67) gives 16.
        if (code == 32) {
            basic = '\u0003'
        } else if (code in 48..57) {
            basic = (code - 48 + 4).toChar()
        } else if (code in 65..90) {
            basic = (code - 65 + 14).toChar()
        } else {
            // Other characters are preceded by a shift value
            if (code < 32) {
                // Control codes keep their own value after shift 0.
                buffer.append('\u0000')
            } else if (code <= 47) {
                // Punctuation is packed into consecutive ranges under shift 1: '!'..'/' become
                // 0..14, ':'..'@' 15..21 and '['..'_' 22..26.
                buffer.append('\u0001')
                code -= 33
            } else if (code <= 64) {
                buffer.append('\u0001')
                code -= 58
                code += 15
            } else if (code <= 95) {
                buffer.append('\u0001')
                code -= 91
                code += 22
            } else if (code > 127) {
                // Codes above 127 get two prefix values, then the character 128 lower is encoded
                // recursively; 'é' (233) becomes 1, 30, then 'i' (105) as 2, 9, for a total of 4.
                buffer.append("\u0001\u001e")
                code -= 128
                return encodeChar(code.toChar(), buffer) + 2
            } else {
                // Codes 96..127 use shift 2 with code - 96, so 'a' gives 2, 1.
                buffer.append('\u0002')
                code -= 96
            }
            buffer.append(code.toChar())
            return 2
        }
        buffer.append(basic)
        return 1
    }

    open fun encodingMode(): Int {
        return 1
    }

}
