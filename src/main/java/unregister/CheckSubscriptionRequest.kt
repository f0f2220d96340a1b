package unregister

import app.content.model.ErrorDataEntity
import app.remote.AppPreferences
import app.remote.ResponseHolder
import app.remote.SafeApiCaller
import app.subscription.UnregisterEntity

class CheckSubscriptionRequest(val sharedPreferences: AppPreferences, val service: SubscriptionService) : ResponseHolder<Boolean>(), SafeApiCaller.Callback {
    val requestHandler = SafeApiCaller<UnregisterEntity>(this)

    override fun onValue(value: Any?) {
        value as UnregisterEntity
        // An empty result is reported as an error. Otherwise the third element must be a Boolean,
        // and a shorter result throws.
        if (value.output.entity.result.isEmpty()) {
            this.onError(ErrorDataEntity())
        }
        else {
            this.getCallback()?.onValue(value.output.entity.result[2] as Boolean)
        }
    }

    override fun onError(error: ErrorDataEntity) {
        this.getCallback()?.onError(error)
    }
}
