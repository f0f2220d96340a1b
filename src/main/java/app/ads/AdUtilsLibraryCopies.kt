// Third-party internals (library copies the app does not call), moved here from AdUtils.kt.
package app.ads

import app.imageloader.ImageUtils
import com.google.android.gms.internal.ads.al2
import com.google.android.gms.internal.ads.dx
import com.google.android.gms.internal.ads.e20
import com.google.android.gms.internal.ads.f3_2
import com.google.android.gms.internal.ads.hk2
import com.google.android.gms.internal.ads.l10
import com.google.android.gms.internal.ads.pg0
import com.google.android.gms.internal.ads.pl0
import com.google.android.gms.internal.ads.um0
import com.google.android.gms.internal.ads.zk2
import com.google.android.gms.internal.firebase_auth_api.d1
import com.google.android.gms.internal.measurement.fb_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.gson.internal.n_2
import java.io.IOException
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import qu.q
import qu.t_2
import sb.b1_2
import sb.z0_2
import zv.c0_2
import zv.k_2
import zv.z_2

// AdUtils supplies encodeChar, encodingMode and toHex, which these pieces share with it.
open class AdUtilsLibraryCopies : AdUtils, f3_2, l10, d1, wg.c_2, um0<Any?>, dx<Any?>, n_2<Any?>, lr.d_2<Any?>, p.a_2<Any?, Any?>,
    y6.n_2.a_2, z0_2<Any?>, ce.f_2<Any?> {

    companion object {

        @JvmField
        val DEFAULT_HOLDER = pg0(0)

        // Packs the first three buffered values into two codewords.
        @JvmStatic
        fun writeTriplet(context: wg.d_2, buffer: StringBuilder) {
            // Combines three values as c0*1600 + c1*40 + c2 + 1 and splits the result into high
            // and low bytes. For example, values 1, 2, 3 give 1684, written as 6 and 148.
            // encodeChar emits only values below 40, so the largest sum, 64000, fits in two bytes.
            val high = buffer[0].code * 1600
            val middle = buffer[1].code * 40 + high
            val value = buffer[2].code + middle + 1
            val first = (value / 256).toChar()
            val second = (value % 256).toChar()
            val codewords = String(charArrayOf(first, second))
            context.e.append(codewords)
            // Dropping the consumed values lets callers keep looping while at least three remain.
            buffer.delete(0, 3)
        }

        // Links every entry to its parent directory, creating missing directory entries.
        @JvmStatic
        fun buildEntryTree(entries: ArrayList<aw.f_2>): LinkedHashMap<z_2, aw.f_2> {
            val map = LinkedHashMap<z_2, aw.f_2>()
            for (sortedEntry in entries.sortedWith(aw.g<aw.f_2>())) {
                var entry = sortedEntry
                // A path seen before is replaced by the later entry and is not linked again,
                // because its parent already lists it.
                if (map.put(entry.a, entry) != null) {
                    continue
                }
                while (true) {
                    // Climbs toward the root until j() returns null.
                    val parentPath = entry.a.j() ?: break
                    val parentEntry = map[parentPath]
                    val childPath = entry.a
                    // An existing parent has already been linked upward, so linking stops at the
                    // first one found.
                    if (parentEntry != null) {
                        parentEntry.h.add(childPath)
                        break
                    }
                    // A missing directory is created with an empty comment and -1 placeholders,
                    // then linked to its own parent on the next pass.
                    entry = aw.f_2(parentPath, true, "", -1L, -1L, -1, null, -1L)
                    map[parentPath] = entry
                    entry.h.add(childPath)
                }
            }
            return map
        }


        @JvmStatic
        @Throws(IOException::class)
        fun readCentralDirectoryEntry(source: c0_2): aw.f_2 {
            val signature = source.V()
            // 0x02014b50 is the zip central directory file header signature.
            if (signature != 33639248) {
                throw IOException("bad zip: expected " + toHex(33639248) + " but was " + toHex(signature))
            }
            // Skips the two version fields.
            source.skip(4L)
            val bitFlag = source.e().toInt() and 0xffff
            // Bit 0 marks an encrypted entry, which is rejected.
            if ((bitFlag and 1) != 0) {
                throw IOException("unsupported zip: general purpose bit flag=" + toHex(bitFlag))
            }
            val compressionMethod = source.e().toInt() and 0xffff
            val time = source.e().toInt() and 0xffff
            val date = source.e().toInt() and 0xffff
            val lastModified: Long?
            if (time == -1) {
                lastModified = null
            } else {
                // DOS date and time fields
                val calendar = GregorianCalendar()
                // A new GregorianCalendar holds the current time, and set() below leaves
                // milliseconds untouched, so they are cleared first.
                calendar.set(Calendar.MILLISECOND, 0)
                // DOS dates hold years since 1980, a 1-based month and the day. DOS times hold
                // hour, minute and seconds halved, so time 24577 is 12:00:02. Calendar months are
                // 0-based, hence the -1. The default time zone is used.
                calendar.set(
                    ((date shr 9) and 0x7f) + 1980, ((date shr 5) and 0xf) - 1, date and 0x1f,
                    (time shr 11) and 0x1f, (time shr 5) and 0x3f, (time and 0x1f) shl 1
                )
                lastModified = calendar.time.time
            }
            // Skips the CRC-32.
            source.V()
            val compressedSize = Ref.LongRef()
            // Sizes and offset are unsigned 32-bit, so they are masked into a Long.
            compressedSize.element = source.V().toLong() and 0xffffffffL
            val size = Ref.LongRef()
            size.element = source.V().toLong() and 0xffffffffL
            val nameSize = source.e().toInt() and 0xffff
            val extraSize = source.e().toInt() and 0xffff
            val commentSize = source.e().toInt() and 0xffff
            // Skips the disk number and the internal and external attributes (2 + 2 + 4 bytes).
            source.skip(8L)
            val offset = Ref.LongRef()
            offset.element = source.V().toLong() and 0xffffffffL
            val name = source.f(nameSize.toLong())
            // Names containing NUL are rejected.
            if (name.contains('\u0000')) {
                throw IOException("bad zip: filename contains 0x00")
            }
            // Values set to 0xffffffff are stored in the zip64 extra field instead
            var requiredExtraSize: Long
            // Each field stored as 0xffffffff needs 8 bytes of zip64 extra data. A size and an
            // offset both at that limit need 16.
            if (size.element == 4294967295L) {
                requiredExtraSize = 8 + 0L
            } else {
                requiredExtraSize = 0L
            }
            if (compressedSize.element == 4294967295L) {
                requiredExtraSize += 8L
            }
            val requiredZip64ExtraSize = if (offset.element == 4294967295L) requiredExtraSize + 8 else requiredExtraSize
            val hasZip64Extra = Ref.BooleanRef()
            readExtraFields(
                source, extraSize,
                aw.h_2(hasZip64Extra, requiredZip64ExtraSize, size, source, compressedSize, offset)
            )
            // Throws when a field needed the zip64 extra but hasZip64Extra was never set while
            // reading the extra fields.
            if (requiredZip64ExtraSize > 0L && !hasZip64Extra.element) {
                throw IOException("bad zip: zip64 extra required but absent")
            }
            val comment = source.f(commentSize.toLong())
            val path = z_2.a_2.a("/", false).o(name)
            val isDirectory = name.endsWith("/")
            return aw.f_2(path, isDirectory, comment, compressedSize.element, size.element, compressionMethod, lastModified, offset.element)
        }

        // Hands each extra field to the block and skips whatever it left unread.
        @JvmStatic
        @Throws(IOException::class)
        fun readExtraFields(source: c0_2, extraSize: Int, block: (Int, Long) -> Unit) {
            var remaining = extraSize.toLong()
            while (remaining != 0L) {
                // Every field starts with a 4-byte header: id and data size.
                if (remaining < 4L) {
                    throw IOException("bad zip: truncated header in extra field")
                }
                val headerId = source.e().toInt() and 0xffff
                val dataSize = source.e().toLong() and 0xffffL
                val afterHeader = remaining - 4
                if (afterHeader < dataSize) {
                    throw IOException("bad zip: truncated value in extra field")
                }
                source.b0(dataSize)
                val buffer = source.c
                // The change in buffer.c across the block is what the block consumed. With
                // dataSize 8 and 4 bytes read, the other 4 are skipped. Reading past the field
                // throws.
                val sizeBefore = buffer.c
                block(headerId, dataSize)
                val unread = buffer.c + dataSize - sizeBefore
                if (unread < 0L) {
                    throw IOException("unsupported zip: too many bytes processed for $headerId")
                }
                if (unread > 0L) {
                    buffer.skip(unread)
                }
                // The loop ends only at exactly zero; a leftover below 4 bytes throws above.
                remaining = afterHeader - dataSize
            }
        }

        @JvmStatic
        fun readLocalHeader(source: c0_2, metadata: k_2?): k_2? {
            val modifiedTime = Ref.ObjectRef<Long?>()
            // Starts from the metadata's f, which the extra-field handler may replace.
            modifiedTime.element = metadata?.f
            val accessTime = Ref.ObjectRef<Long?>()
            val creationTime = Ref.ObjectRef<Long?>()
            val signature = source.V()
            // 0x04034b50 is the zip local file header signature.
            if (signature != 67324752) {
                throw IOException("bad zip: expected " + toHex(67324752) + " but was " + toHex(signature))
            }
            source.skip(2L)
            val bitFlag = source.e().toInt() and 0xffff
            if ((bitFlag and 1) != 0) {
                throw IOException("unsupported zip: general purpose bit flag=" + toHex(bitFlag))
            }
            // Skips method, time, date, CRC-32 and both sizes (2 + 2 + 2 + 4 + 4 + 4 bytes).
            source.skip(18L)
            val nameSize = source.e().toLong() and 0xffffL
            val extraSize = source.e().toInt() and 0xffff
            source.skip(nameSize)
            // Without metadata the extra fields are skipped unread and null is returned.
            if (metadata == null) {
                source.skip(extraSize.toLong())
                return null
            }
            readExtraFields(source, extraSize, aw.i_2(source, modifiedTime, accessTime, creationTime))
            return k_2(metadata.a, metadata.b, null, metadata.d, creationTime.element, modifiedTime.element, accessTime.element)
        }

        fun isTypeQ(type: qu.z_2): Boolean {
            val unwrapped = type.K0()
            return unwrapped is q || unwrapped is t_2 && unwrapped.O0() is q
        }
    }




    constructor(options: j9.f_2) {
        j9.d_2(
            options.a, options.b, options.e, options.f, options.g, options.h,
            options.i, options.j, options.k, options.c, options.l, options.m
        )
    }

    // Flattens the lists and keeps only the last item per key, in order.
    override fun apply(input: Any?): Any? {
        // Input must be a list of lists of ir.i_2; anything else fails the cast.
        val lists = input as List<List<ir.i_2>>
        val all = ArrayList<ir.i_2>()
        for (list in lists) {
            all.addAll(list)
        }
        val result: List<*>
        if (all.isEmpty()) {
            result = Collections.emptyList<Any>()
        } else {
            val unique = ArrayList<ir.i_2>()
            val reversed = ArrayList(all)
            // Walking backwards keeps the last item per key c, and inserting at index 0 restores
            // the original order. Items a1, b, a2 give b, a2.
            Collections.reverse(reversed)
            val seen = HashSet<Any?>()
            for (item in reversed) {
                if (!seen.contains(item.c)) {
                    unique.add(0, item)
                    seen.add(item.c)
                }
            }
            // A non-empty result is wrapped in a one-element list. Empty input gives an empty
            // list, not a list holding an empty one.
            result = Collections.singletonList(unique)
        }
        return result
    }

    override fun f(context: wg.d_2) {
        val buffer = StringBuilder()
        while (context.c()) {
            val current = context.b()
            // context.f moves past the character just read; backtracking moves it back.
            context.f++
            var lastCharSize = encodeChar(current, buffer)
            // Each full group of three values becomes two codewords, so 7 buffered values count as
            // 4 codewords with one value pending.
            val unwritten = buffer.length / 3 * 2
            val codewordCount = context.a() + unwritten
            context.d(codewordCount)
            val available = context.h.b - codewordCount
            if (!context.c()) {
                // End of input: give back characters that do not fit the remaining space
                val removed = StringBuilder()
                // Two leftover values stay only if exactly two codewords remain; otherwise the
                // last character is given back.
                if (buffer.length % 3 == 2 && available != 2) {
                    lastCharSize = backtrackOneCharacter(context, buffer, removed, lastCharSize)
                }
                // A single leftover value stays only when exactly one codeword remains and the
                // last character took at most three values.
                while (buffer.length % 3 == 1 && (lastCharSize > 3 || available != 1)) {
                    lastCharSize = backtrackOneCharacter(context, buffer, removed, lastCharSize)
                }
                break
            }
            // Modes are compared only at triplet boundaries, so no partial group is left in the
            // buffer.
            if (buffer.length % 3 != 0) {
                continue
            }
            val position = context.f
            val mode = encodingMode()
            if (a7.e_2.y(context.a, position, mode) != encodingMode()) {
                context.g_2 = 0
                break
            }
        }
        handleEndOfData(context, buffer)
    }

    open fun backtrackOneCharacter(context: wg.d_2, buffer: StringBuilder, removed: StringBuilder, lastCharSize: Int): Int {
        val length = buffer.length
        // Removes the last character's values and steps the input back. The size encodeChar
        // returns for context.b() is what the caller uses for any further removal.
        buffer.delete(length - lastCharSize, length)
        context.f--
        val size = encodeChar(context.b(), removed)
        context.h = null
        return size
    }

    open fun handleEndOfData(context: wg.d_2, buffer: StringBuilder) {
        val unwritten = buffer.length / 3 * 2
        val rest = buffer.length % 3
        val codewordCount = context.a() + unwritten
        context.d(codewordCount)
        val available = context.h.b - codewordCount
        // Two leftover values are completed with a zero value to form a full triplet.
        if (rest == 2) {
            buffer.append('\u0000')
            while (buffer.length >= 3) {
                writeTriplet(context, buffer)
            }
            if (context.c()) {
                context.e('\u00fe')
            }
        } else if (available == 1 && rest == 1) {
            while (buffer.length >= 3) {
                writeTriplet(context, buffer)
            }
            if (context.c()) {
                context.e('\u00fe')
            }
            context.f--
        } else {
            // Any other remainder means the backtracking in f left an incomplete group.
            if (rest != 0) {
                throw IllegalStateException("Unexpected case. Please report!")
            }
            while (buffer.length >= 3) {
                writeTriplet(context, buffer)
            }
            if (available > 0 || context.c()) {
                context.e('\u00fe')
            }
        }
        context.g_2 = 0
    }

    override fun zza_2(): Any? {
        b1_2.a
        return fb_2.c.zza().n()
    }

    override fun a_8(item: Any?) {
        (item as pl0).Z1()
    }

    override fun b(error: Throwable?, message: String?, value: Float) {}

    override fun c(json: JSONObject): Any? {
        return e20(json)
    }

    override fun d(container: ce.w_2): Any? {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    override fun e(message: String?, error: Throwable?) {}

    override fun g(enabled: Boolean) {
        // Only sets the flag; false never clears it.
        if (enabled) {
            k6.w_2.m = true
        }
    }

    override fun h(code: Int, text: String?, values: Map<*, *>?): Any? {
        // Null values become an empty map.
        val map = values ?: Collections.emptyMap<Any, Any>()
        return er.d_2(map)
    }

    override fun p(): Any? {
        return ConcurrentHashMap<Any, Any>()
    }

    override fun q(): al2 {
        return zk2(-9223372036854775807L, 0L)
    }

    override fun r(position: Long) {}

    override fun s(input: hk2): Long {
        return -1L
    }
}
