/*
 * Turns an UnregisterEntity response into a Boolean for the holder's callback. An empty result
 * reports a default ErrorDataEntity. Otherwise the third result element, cast to Boolean, is
 * delivered.
 */
package unregister

import app.content.model.ErrorDataEntity
import app.remote.AppPreferences
import app.remote.ResponseHolder
import app.remote.SafeApiCaller
import app.subscription.UnregisterEntity

class CheckSubscriptionRequest(val sharedPreferences: AppPreferences, val service: SubscriptionService) : ResponseHolder<Boolean>(), SafeApiCaller.Callback<UnregisterEntity> {
    /**
     * Handler that reports back to this object through onValue and onError.
     */
    val requestHandler = SafeApiCaller<UnregisterEntity>(this)

    override fun onValue(value: UnregisterEntity) {
        value as UnregisterEntity
        if (value.output.entity.result.isEmpty()) {
            this.onError(ErrorDataEntity())
        }
        else {
            callback?.onValue(value.output.entity.result[2] as Boolean)
        }
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }
}
