package com.nordetor.radio.presentation.profile.mydata.personaldata.password

import analytics2.AnalyticsTracker
import app.entity.ErrorBusinessEntity
import app.favourites.BaseViewModel
import app.feed.ResultHolder
import app.feed.UrlProfileRepository
import datasource.UrlProfileListener
import parcelable.BaseParcelable

class PasswordChangeViewModel(
    private val urlProfileRepository: UrlProfileRepository,
    analyticsManager: AnalyticsTracker,
) : BaseViewModel<BaseParcelable, PasswordChangeTransition>(analyticsManager),
    ResultHolder.ResultListener<String> {

    override val isScreenTrackingEnabled: Boolean
        get() = false
    /**
     * Holds the last value given to onValue and starts empty.
     */
    private var urlProfile = ""

    init {
        // Set before the listener attaches so its values reach onValue.
        urlProfileRepository.callback = this
        val dataSource = urlProfileRepository.dataSource
        val countryPosition = dataSource.preferences.getString("countryPosition", "") ?: ""
        // Replace any running listener with one on the current country's profile url
        dataSource.listener.detach()
        val reference = dataSource.database.getReference(countryPosition + "/urlProfile")
        UrlProfileListener(reference, dataSource).also { dataSource.listener = it }.attach(false)
    }

    /**
     * Drops both callbacks and detaches the listener so no values arrive after clearing.
     */
    override fun onCleared() {
        super.onCleared()
        urlProfileRepository.callback = null
        val dataSource = urlProfileRepository.dataSource
        dataSource.setCallback(null)
        dataSource.listener.detach()
    }

    override fun onValue(data: String) {
        urlProfile = data
    }

    /**
     * Errors are ignored and urlProfile keeps its previous value.
     */
    override fun onError(data: ErrorBusinessEntity) {}
}
