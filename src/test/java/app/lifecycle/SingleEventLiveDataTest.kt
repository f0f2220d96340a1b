/*
 * Checks that SingleEventLiveData delivers each value once in all: the observer registered first
 * receives both values, and an observer added later receives neither the earlier value nor the one
 * set after it registers.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SingleEventLiveDataTest {

    private val owner = object : LifecycleOwner {
        // The owner is RESUMED from the start, so every observer is active and each value set is
        // dispatched at once, with no looper idling.
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun eachTransitionIsDeliveredOnce() {
        val transitions = SingleEventLiveData<String>()
        val first = mutableListOf<String>()
        val late = mutableListOf<String>()

        transitions.observe(owner) { first.add(it) }
        transitions.value = "Dismiss"
        // A plain LiveData would hand the last value to an observer that comes later.
        transitions.observe(owner) { late.add(it) }
        transitions.value = "Next"

        assertEquals(listOf("Dismiss", "Next"), first)
        assertEquals(emptyList<String>(), late)
    }
}
