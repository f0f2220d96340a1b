/*
 * Backs RandomBase with ThreadLocalRandom, fetching the current thread's instance on every call,
 * so threads never share one generator.
 */
package app.util.random

import app.random.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * RNG support using [ThreadLocalRandom]
 */
class ThreadLocalRandomGenerator  : RandomBase() {

    override fun randomSource(): Random = ThreadLocalRandom.current()
    override fun nextIntInRange(minInclusive: Int, maxExclusive: Int): Int {
        // Throws IllegalArgumentException when minInclusive is not less than maxExclusive.
        return ThreadLocalRandom.current().nextInt(minInclusive, maxExclusive)
    }
}
