package app.event.detail

import app.content.model.ErrorDataEntity
import app.remote.RequestHandler
import com.nordetor.radio.presentation.typeslivescomponents.event.TypeEventDetailFragmentViewModel

/**
 * Runs once on creation: starts any existing handler, then replaces it with a request for the
 * current URL.
 */
internal class TypeEventDetailOnCreated(private val viewModel: TypeEventDetailFragmentViewModel) {
    suspend operator fun invoke() {
        val typeWebViewEvent = viewModel.typeWebViewEvent
        val featureFetchDetailEvent = typeWebViewEvent.featureFetch
        val firebaseDestination = viewModel.getCurrentUrl()
        featureFetchDetailEvent.handler?.start()
        // A blank destination cannot be requested, so report an error instead
        if (firebaseDestination.isBlank())
            featureFetchDetailEvent.getCallback()?.onError(ErrorDataEntity())
        else {
            // The new handler replaces the previous one on the feature.
            featureFetchDetailEvent.handler =
                RequestHandler(featureFetchDetailEvent.ref.createRequest(firebaseDestination), featureFetchDetailEvent)
            featureFetchDetailEvent.handler?.fetch(false)
        }
    }
}
