package com.galrerel.compass.core.ping

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import common.CompassConfig
import kotlin.jvm.internal.i_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.repository.ContentUploader
import tracking.PingState

internal class IngestPingEmitter(
    private val config: ContentUploader,
) : DefaultLifecycleObserver {
    private val intervalMs = 10_000L
    private val scope = CoroutineScope(Dispatchers.Main + i_2.b())

    private var pingState: PingState? = null
    private var paused = false
    private var pausedAt: Long? = null

    /**
     * Marks the ping emission process as paused and records the time when it was paused.
     *
     * @param owner The [LifecycleOwner] instance notifying that the lifecycle has moved to a paused state.
     */
    override fun onPause(owner: LifecycleOwner) {
        paused = true
        pausedAt = CompassConfig.currentTimeMillis()
    }

    /**
     * Marks the ping emission process as resumed and adjusts ping metrics accordingly.
     *
     * If a [pausedAt] timestamp is available:
     * - It calculates the time interval between now and [pausedAt].
     * - It adds that interval to [PingState.startTime] of the current ping state.
     *
     * After processing, it resets [pausedAt] to `null`.
     *
     * @param owner The [LifecycleOwner] instance notifying that the lifecycle has moved to a resumed state.
     */
    override fun onResume(owner: LifecycleOwner) {
        paused = false
        // A resume with no recorded pause, or with no ping state, leaves pingState unchanged.
        pausedAt?.let { pausedAt ->
            pingState = pingState?.let {
                // Pause time is added to the start time so paused time is left out of elapsed
                // time. Example: paused at 1000 ms, resumed at 4000 ms, a startTime of 500 becomes
                // 3500.
                val pauseDuration = CompassConfig.currentTimeMillis() - pausedAt
                it.copy(
                    startTime = it.startTime + pauseDuration,
                )
            }
        }
        // Cleared so that a second resume cannot shift startTime again.
        pausedAt = null
    }
}
