package app.core.call

import app.ads.triton.FetchTapOnDemandSuspend

class SuspendCallExecutor<T>(val callback: ResponseCallback<T>) {
    interface ResponseCallback<T> {
        fun onValue(entity: T)

        fun onError(error: String)
    }

    suspend fun execute(call: FetchTapOnDemandSuspend<out T>) {
        try {
            val response = call.invoke()
            if (response.a.e()) {
                val result = response.b
                // A null b throws here, and the catch below reports it through onError.
                callback.onValue(result!!)
            } else callback.onError(response.a.d)
        } catch (e: Exception) {
            // A null message is reported as an empty string.
            callback.onError(e.localizedMessage ?: "")
        }
    }
}
