/*
 * Loads the user profile for the profile screen and publishes the avatar as state. On creation it
 * emits a transition if the user is not logged in, then hands its callback to ProfileDataLoader
 * and subscribes. onCleared removes the callback and unsubscribes.
 */
package com.nordetor.radio.presentation.profile.musicpodcast

import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel
import app.entity.ErrorBusinessEntity
import app.entity.UserProfile
import app.profile.ProfileDataLoader
import app.feed.PreferencesManager
import app.feed.ResultHolder

class MusicPodcastViewModel(
    val getData: ProfileDataLoader,
    val getSharedPreferences: PreferencesManager,
    analyticsManager: AnalyticsTracker
) : BaseViewModel<MusicPodcastState, MusicPodcastState2>(
    analyticsManager
) {
    init {
        val profileLoadingCallback = object : ResultHolder.ResultListener<UserProfile?> {
            override fun onValue(data: UserProfile?) {
                state.value = MusicPodcastState.AvatarState(data!!.avatar)
            }

            override fun onError(data: ErrorBusinessEntity) {
                // no-op
            }
        }
        // The login check runs before subscribing, so this transition is set before the loader is
        // started.
        if (!getSharedPreferences.isLogged()) {
            transitions.value = MusicPodcastState2.MusicPodcastData(false, true)
        }
        getData.apply {
            listener = profileLoadingCallback
            subscribe()
        }
    }

    /**
     * Returns false; page views for this screen come from the fragment's own tracking calls.
     */
    override fun isScreenTrackingEnabled(): Boolean = false

    override fun onCleared() {
        super.onCleared()
        getData.run {
            // Clears the listener set in init and then unsubscribes, undoing init in reverse
            // order.
            listener = null
            unsubscribe()
        }
    }
}
