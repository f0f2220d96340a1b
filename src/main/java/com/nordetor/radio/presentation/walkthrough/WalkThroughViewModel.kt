/*
 * Loads the walkthrough items on a first launch, and otherwise moves straight on to login or
 * onboarding. The init block registers a result listener on ContentListLiveData. Non-empty data
 * becomes a Loaded state, while empty data or an error calls navigateToNextScreen. onCleared
 * detaches that listener and stops the fetch, so late results do not reach a cleared model.
 */
package com.nordetor.radio.presentation.walkthrough

import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel
import app.settings2.ContentListLiveData
import app.entity.ErrorBusinessEntity
import app.entity.WalkthroughBusinessEntity
import app.remote.AppPreferences
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.currentprogram.WalkthroughViewEntity

class WalkThroughViewModel(
    private val getWalkthrough: ContentListLiveData,
    private val getSharedPreferences: PreferencesManager,
    analyticsManager: AnalyticsTracker,
) : BaseViewModel<WalkThroughState, WalkThroughTransition>(analyticsManager) {

    private var walkthroughEntities: List<WalkthroughViewEntity> = emptyList()

    /**
     * Evaluated once, from the state at first access or else a new Loaded. Later updates change
     * this same object and assign it to state again.
     */
    val stateValue: WalkThroughState.Loaded by lazy {
        (state.value as? WalkThroughState.Loaded) ?: WalkThroughState.Loaded()
    }

    override fun onCleared() {
        super.onCleared()
        getWalkthrough.listener = null
        getWalkthrough.repository.apply {
            callback = null
            task.stop()
        }
    }

    init {
        val listener = object : ResultHolder.ResultListener<List<WalkthroughBusinessEntity>> {
            override fun onValue(data: List<WalkthroughBusinessEntity>) {
                if (data.isNotEmpty()) {
                    walkthroughEntities = WalkthroughViewEntity.build(data)
                    stateValue.items = walkthroughEntities
                    state.value = stateValue
                } else {
                    navigateToNextScreen()
                }
            }

            override fun onError(data: ErrorBusinessEntity) {
                navigateToNextScreen()
            }
        }
        getWalkthrough.listener = listener
        // On a first launch the flag is written as false before fetching, so later launches skip
        // the fetch. On other launches the listener is called directly with data built from an
        // empty list.
        if (getWalkthrough.isFirstLaunch) {
            getWalkthrough.preferences.editor.putBoolean("firstLaunch", false).apply()
            getWalkthrough.repository.task.fetch(false)
        } else listener.onValue(WalkthroughBusinessEntity.build(emptyList()))
    }

    fun navigateToNextScreen() {
        // The first-launch flag stays until the onboarding's continue, which sets the push tags on a first launch and
        // then clears it.
        val countrySelected = getSharedPreferences.getCountry()
        val city = AppPreferences.stationPosition
            ?: getSharedPreferences.preferences.prefs.getString("stationPosition", "")
        // Pending needs both a non-blank country id and a non-blank station position, and the
        // activity turns Pending into login. For example, a selected country with a blank stored
        // station gives Finished, which leads to onboarding.
        transitions.value = when {
            !countrySelected?.id.isNullOrBlank() && !city.isNullOrBlank() -> WalkThroughTransition.Pending.INSTANCE
            else -> WalkThroughTransition.Finished.INSTANCE
        }
    }

}
