/*
 * Loads notification entries through a PagedListCallback and turns them into items that are
 * checked according to the Airship channel's tags. It publishes one shared LoadedState object
 * through state. Construction attaches a result listener, registers the callback with its
 * repository and starts the worker, with each step guarded by an atomic loading flag. onCleared
 * undoes these steps in reverse under the same flags.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.notifications

import analytics2.AnalyticsTracker
import app.entity.ErrorBusinessEntity
import app.favourites.BaseViewModel
import app.entity.NotificationBusinessEntity
import app.feed.PagedListCallback
import app.feed.ResultHolder
import app.ui.notifications.NotificationTransition
import com.urbanairship.UAirship
import notification.NotificationProfileViewEntity

class LiveViewModel(
    getNotification: PagedListCallback,
    analyticsManager: AnalyticsTracker
) :
    BaseViewModel<LoginRsState, NotificationTransition>(analyticsManager) {

    private val notificationCallback: PagedListCallback = getNotification
    val analytics: AnalyticsTracker = analyticsManager


    /**
     * Fixed at first access: this is the current state if it is a LoadedState, otherwise a new
     * empty one. Later replacements of state.value are not reflected here, so every update mutates
     * this one object.
     */
    val loadedState: LoginRsState.LoadedState by lazy {
        state.value as? LoginRsState.LoadedState ?: LoginRsState.LoadedState()
    }

    init {
        notificationCallback.listener = object : ResultHolder.ResultListener<List<NotificationBusinessEntity>> {
            override fun onValue(data: List<NotificationBusinessEntity>) {
                loadedState.notificationlist =
                    NotificationProfileViewEntity.build(data)

                // An item starts checked only when its tag is among the Airship channel's tags.
                // Those tags are read again for each item.
                loadedState.notificationlist.forEach { item ->
                    val tag = item.tag
                    val tagList = UAirship.shared().channel.tags
                    item.isChecked = tag in tagList
                }
                state.value = loadedState
                state.value = loadedState
            }

            override fun onError(data: ErrorBusinessEntity) {}
        }
        // Register with the data source only once
        if (notificationCallback.loading.compareAndSet(false, true)) {
            val source = notificationCallback.repository
            source.setCallback(notificationCallback)
            // The worker fetches only when the repository's own flag was false, so a load already
            // in progress is not started again.
            if (source.loading.compareAndSet(false, true)) {
                source.worker.fetch(false)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Dropping the listener first keeps late results from touching loadedState. The
        // true-to-false swaps mirror init, so only a registered callback unregisters, and only a
        // worker this path started is stopped.
        notificationCallback.listener = null
        if (notificationCallback.loading.compareAndSet(true, false)) {
            val source = notificationCallback.repository
            source.setCallback(null)
            if (source.loading.compareAndSet(true, false)) {
                source.worker.stop()
            }
        }
    }

    override fun isScreenTrackingEnabled() = false
}
