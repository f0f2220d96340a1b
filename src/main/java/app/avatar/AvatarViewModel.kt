/*
 * Exposes the user's avatar as an AvatarLoaded state fed by the profile loader. The listener is
 * attached and the subscription started in init, and both are undone in onCleared. Errors leave
 * the state unchanged.
 */
package app.avatar

import analytics2.AnalyticsTracker
import app.entity.ErrorBusinessEntity
import app.entity.UserProfile
import app.favourites.BaseViewModel
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.profile.ProfileDataLoader

class AvatarViewModel(
    val getData: ProfileDataLoader,
    getSharedPreferences: PreferencesManager,
    analyticsManager: AnalyticsTracker,
): BaseViewModel<AvatarState, OfflineModeTransition>(analyticsManager) {

    init {
        getData.listener = object : ResultHolder.ResultListener<UserProfile?> {
            override fun onValue(value: UserProfile?) {
                // Publish the loaded avatar
                val data = value as UserProfile
                state.value = AvatarState.AvatarLoaded(data.avatar)
            }

            override fun onError(error: ErrorBusinessEntity) {
                // Errors are ignored
            }
        }
        // Subscribing only after the listener is in place means a value delivered during
        // subscription is not missed.
        getData.subscribe()
    }

    override fun onCleared() {
        super.onCleared()
        // The listener is cleared before unsubscribing, so a late result cannot write state after
        // clearing.
        getData.listener = null
        getData.unsubscribe()
    }
    override fun isScreenTrackingEnabled() = false
}
