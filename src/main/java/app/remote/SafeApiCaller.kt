package app.remote

import app.content.model.ErrorDataEntity
import sw.b0_2

class SafeApiCaller<T: Any>(private val callback: Callback<T>) {

    interface Callback<in T> {
        fun onValue(value: T)
        fun onError(error: ErrorDataEntity)
    }

    suspend fun execute(block: suspend () -> b0_2<T>) {
        try {
            val response = block()
            // a is the raw HTTP response, b the body
            if (response.a.e()) {
                // An empty body makes this throw, which the catch reports as code -1.
                callback.onValue(response.b!!)
            }
            else
                callback.onError(ErrorDataEntity(response.a.e, response.a.d))
        } catch (e: Exception) {
            // -1 marks a thrown failure rather than an HTTP status; a null message becomes empty.
            callback.onError(ErrorDataEntity(-1, e.localizedMessage ?: ""))
        }
    }
}
