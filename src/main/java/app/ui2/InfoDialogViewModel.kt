/*
 * Backs the info dialog. As a result listener, it turns every result, success or error, into a
 * Loading transition for the fragment, and it reports screen tracking as off.
 */
package app.ui2

import analytics2.AnalyticsTracker
import app.entity.ErrorBusinessEntity
import app.favourites.BaseViewModel
import app.feed.ResultHolder
import app.result.GarvaRioResult

class InfoDialogViewModel(
    analyticsManager: AnalyticsTracker
) : BaseViewModel<InfoDialogState, InfoDialogTransition>(analyticsManager),
    ResultHolder.ResultListener<GarvaRioResult> {

    public override fun isScreenTrackingEnabled(): Boolean = false

    /**
     * Captura el resultado recibido y emite una transición de carga
     */
    override fun onValue(data: GarvaRioResult) {

        transitions.value = InfoDialogTransition.Loading()
    }

    override fun onError(data: ErrorBusinessEntity) {
        // An error emits the same transition as a value.
        transitions.value = InfoDialogTransition.Loading()

    }

}
