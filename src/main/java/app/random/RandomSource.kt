package app.random

import java.io.Serializable

abstract class RandomSource {
    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextIntBits(): Int

    abstract fun nextIntBounded(until: Int): Int

    /**
     * Returns a random integer in the specified range
     *
     * @param from lower bound of the range (inclusive).
     * @param until upper bound of the range (exclusive).
     *
     * @return an Int in range from until `until`.
     *
     * @throws IllegalArgumentException when `from` is greater than or equals to `until`
     */
    open fun nextInt(from: Int, until: Int): Int {
        if (until > from) {
            val n = until - from
            // A width of exactly 2^31 wraps to Int.MIN_VALUE and takes the power-of-two path,
            // drawing 31 bits.
            if (n <= 0 && n != Int.MIN_VALUE) {
                // range width overflowed: draw until the value falls inside
                var rnd: Int
                do {
                    rnd = nextIntBits()
                } while (!(from <= rnd && rnd < until))
                return rnd
            }
            val rnd: Int
            // This test is true only for powers of two; then the low bits are used directly, e.g.
            // n=8 draws 3 bits.
            if ((-n and n) == n) {
                rnd = nextBits(31 - Integer.numberOfLeadingZeros(n))
            } else {
                var bits: Int
                var v: Int
                do {
                    // The shift drops the sign bit, leaving a value in [0, 2^31).
                    bits = nextIntBits() ushr 1
                    v = bits % n
                } while (n - 1 + (bits - v) < 0)
                rnd = v
            }
            return from + rnd
        }
        // Reached when from >= until.
        throw IllegalArgumentException("Random range is empty: [$from, $until).")
    }

    /**
     * Keeps no state of its own and forwards every call to Default.
     */
    class DefaultRandom : RandomSource(), Serializable {

        override fun nextBits(bitCount: Int): Int = Default.nextBits(bitCount)
        override fun nextIntBits(): Int = Default.nextIntBits()
        override fun nextIntBounded(until: Int): Int = Default.nextIntBounded(until)
        override fun nextInt(from: Int, until: Int): Int = Default.nextInt(from, until)

        private class SerializedDefault : Serializable {
            // Deserialization yields the shared Instance.
            private fun readResolve(): Any = Instance
            companion object {
                private const val serialVersionUID: Long = 0
                val INSTANCE = SerializedDefault()
            }
        }

        /**
         * Serializes a stateless marker in place of this object's fields.
         */
        private fun writeReplace(): Any =
            SerializedDefault.INSTANCE
    }

    companion object {
        @JvmField
        val Default: RandomSource = gs.b_2.a.b()

        @JvmField
        val Instance = DefaultRandom()
    }
}
