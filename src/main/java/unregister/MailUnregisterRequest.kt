package unregister

import home.AltHomeResult
import app.content.model.ErrorDataEntity
import app.remote.AppPreferences
import app.remote.ResponseHolder
import app.remote.SafeApiCaller
import app.subscription.UnregisterEntity

class MailUnregisterRequest(val sharedPreferences: AppPreferences, val service: SubscriptionService): ResponseHolder<AltHomeResult>(), SafeApiCaller.Callback {
    val requestHandler = SafeApiCaller<UnregisterEntity>(this)

    override fun onValue(value: Any?) {
        value as UnregisterEntity
        // An empty result or a first element equal to "ko" is an error. Any other response
        // succeeds with an empty AltHomeResult, ignoring its content.
        if (value.output.entity.result.isEmpty() || value.output.entity.result[0] == "ko") {
            this.onError(ErrorDataEntity())
        }
        else {
            this.getCallback()?.onValue(AltHomeResult())
        }
    }

    override fun onError(error: ErrorDataEntity) {
        this.getCallback()?.onError(error)
    }
}
