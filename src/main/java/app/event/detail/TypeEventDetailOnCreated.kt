/*
 * Restarts the detail fetch for the view model's current URL. Any running request handler is
 * stopped first. A blank URL is then reported as an error; otherwise a new handler is built on the
 * child reference at that URL and started.
 */
package app.event.detail

import app.content.model.ErrorDataEntity
import app.remote.RequestHandler
import com.nordetor.radio.presentation.typeslivescomponents.event.TypeEventDetailViewModel

internal class TypeEventDetailOnCreated(private val viewModel: TypeEventDetailViewModel) {
    suspend operator fun invoke() {
        val typeWebViewEvent = viewModel.getTypeWebViewEvent
        val featureFetchDetailEvent = typeWebViewEvent.featureFetch
        val firebaseDestination = viewModel.currentUrl
        // The earlier handler is stopped in both branches. On the blank branch it stays assigned
        // and is not replaced.
        featureFetchDetailEvent.handler?.stop()
        // A blank destination cannot be requested, so report an error instead
        if (firebaseDestination.isBlank())
            featureFetchDetailEvent.callback?.onError(ErrorDataEntity())
        else {
            featureFetchDetailEvent.handler =
                RequestHandler(featureFetchDetailEvent.ref.child(firebaseDestination), featureFetchDetailEvent)
            featureFetchDetailEvent.handler?.fetch(false)
        }
    }
}
