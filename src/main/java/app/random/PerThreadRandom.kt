/*
 * Gives each calling thread its own java.util.Random, created on that thread's first call and
 * reused afterwards.
 */
package app.random

import app.random.a_2
import java.util.Random

internal class PerThreadRandom : a_2() {
    private val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override fun i(): Random {
        return implStorage.get()
    }
}
