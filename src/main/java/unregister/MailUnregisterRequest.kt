package unregister

import app.result.GarvaRioResult
import app.content.model.ErrorDataEntity
import app.remote.AppPreferences
import app.remote.ResponseHolder
import app.remote.SafeApiCaller
import app.subscription.UnregisterEntity

class MailUnregisterRequest(val sharedPreferences: AppPreferences, val service: SubscriptionService): ResponseHolder<GarvaRioResult>(), SafeApiCaller.Callback<UnregisterEntity> {
    val requestHandler = SafeApiCaller<UnregisterEntity>(this)

    override fun onValue(value: UnregisterEntity) {
        value as UnregisterEntity
        // An empty result or a first element equal to "ko" is an error. Any other response
        // succeeds with an empty GarvaRioResult, ignoring its content.
        if (value.output.entity.result.isEmpty() || value.output.entity.result[0] == "ko") {
            this.onError(ErrorDataEntity())
        }
        else {
            callback?.onValue(GarvaRioResult())
        }
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }
}
