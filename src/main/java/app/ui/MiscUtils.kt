/*
 * Implements two interfaces, with a fixed a() result and an empty invoke. Also offers static
 * helpers for StringBuilder appends, five-string joining, a not-null-checked lookup and an integer
 * mix.
 */
package app.ui

import java.io.PrintWriter
import kotlin.jvm.internal.Intrinsics

// The constructor arguments are not retained.
class MiscUtils(
    source: e8.b_2.a_2?,
    info: f9.j_2?,
    data: f9.m_2?,
) : w9.l_2.a_2<e8.b_2>,
    i8.k_2 {

    override fun a(): Array<i8.h_2> {
        // Builds a new one-element array on each call.
        return arrayOf<i8.h_2>(l8.b_2())
    }

    override fun invoke(listener: e8.b_2) {
    }

    companion object {
        @JvmStatic
        fun appendAll(stringBuilder: StringBuilder, s1: String, s2: String, s3: String) {
            stringBuilder.append(s1)
            stringBuilder.append(s2)
            stringBuilder.append(s3)
        }

        @JvmStatic
        fun appendAndPrint(stringBuilder: StringBuilder, s1: String, s2: String, printWriter: PrintWriter) {
            stringBuilder.append(s1)
            stringBuilder.append(s2)
            // Prints the builder's whole contents, including anything appended before this call.
            printWriter.println(stringBuilder.toString())
        }
        @JvmStatic
        fun concat5(
            s1: String,
            s2: String,
            s3: String,
            s4: String,
            s5: String
        ): String { return "$s1$s2$s3$s4$s5" }
        @JvmStatic
        fun requireValue(
            source: wt.b_2.a_2,
            it: Int,
            msg: String,
        ): Boolean {
            val value = source.c(it)
            // Throws, using msg, if c returned null; otherwise the value is returned.
            Intrinsics.checkNotNullExpressionValue(value, msg)
            return value
        }
        @JvmStatic
        fun hashCombine(
            v1: Int,
            v2: Int,
            v3: Int,
        ): Int {
            // For an Int, hashCode() is the value itself, so v1=2, v2=3, v3=5 gives (2+3)*5 = 25;
            // overflow wraps.
            return (v1.hashCode() + v2) * v3
        }
    }
}
