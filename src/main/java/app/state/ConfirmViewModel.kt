/*
 * Ties the base view model to ParcelableModel state and ViewState transitions, passing the tracker
 * on.
 */
package app.state

import analytics2.AnalyticsTracker

import app.favourites.BaseViewModel

class ConfirmViewModel(analyticsManager: AnalyticsTracker) : BaseViewModel<ParcelableModel, ViewState>(analyticsManager)
