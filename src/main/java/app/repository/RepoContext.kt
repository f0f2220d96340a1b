/*
 * Groups the tracking state, ping sender and repository with a timestamp and session config, both
 * null until assigned.
 */
package app.repository

import app.consent.TrackingState
import model.SessionConfig
import persistence.CompassRepository
import analytics3.PingSender

internal class RepoContext(val memory: TrackingState, val api: PingSender, val storage: CompassRepository) {
        var timestamp: Long? = null
        var config: SessionConfig? = null
    }
