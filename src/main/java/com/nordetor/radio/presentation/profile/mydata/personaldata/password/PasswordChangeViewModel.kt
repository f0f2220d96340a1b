/*
 * Loads the profile url for the stored country and keeps the latest value in urlProfile. init
 * registers this object as the listener, stops the repository's running worker and starts a
 * RequestHandler on the country's urlProfile path. onCleared removes the listener and the callback
 * and stops the worker.
 */
package com.nordetor.radio.presentation.profile.mydata.personaldata.password

import analytics2.AnalyticsTracker
import app.entity.ErrorBusinessEntity
import app.favourites.BaseViewModel
import app.feed.ResultHolder
import app.feed.StringCallback
import app.remote.RequestHandler
import parcelable.BaseParcelable

class PasswordChangeViewModel(
    private val urlProfileRepository: StringCallback,
    analyticsManager: AnalyticsTracker,
) : BaseViewModel<BaseParcelable, PasswordChangeTransition>(analyticsManager),
    ResultHolder.ResultListener<String> {

    override fun isScreenTrackingEnabled() = false
    var urlProfile = ""

    init {
        urlProfileRepository.listener = this
        val dataSource = urlProfileRepository.repository
        // If no country is stored, the path becomes "/urlProfile".
        val countryPosition = dataSource.preferences.getString("countryPosition", "") ?: ""
        // Replace any running listener with one on the current country's profile url
        dataSource.worker.stop()
        val reference = dataSource.ref.child(countryPosition + "/urlProfile")
        RequestHandler(reference, dataSource).also { dataSource.worker = it }.fetch(false)
    }

    override fun onCleared() {
        super.onCleared()
        urlProfileRepository.listener = null
        val dataSource = urlProfileRepository.repository
        dataSource.setCallback(null)
        dataSource.worker.stop()
    }

    /**
     * urlProfile stays "" until the first value arrives, and each later value replaces it.
     */
    override fun onValue(data: String) {
        urlProfile = data
    }

    /**
     * An error leaves urlProfile unchanged.
     */
    override fun onError(data: ErrorBusinessEntity) {}
}
