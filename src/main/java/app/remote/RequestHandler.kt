package app.remote

import app.content.model.ErrorDataEntity

class RequestHandler(val ref: re.e_2, val callback: ResponseListener) : re.s {

    override fun b(error: re.b_2) {
        try {
            // If building the error or the listener's onError throws, the listener is called again
            // with a default ErrorDataEntity, so it may see onError twice.
            callback.onError(ErrorDataEntity(error.a, error.b))
        } catch (e: Exception) {
            callback.onError(ErrorDataEntity())
        }
    }

    // Registers this handler on the reference; with wait set it is wrapped in a re.n_2 listener first.
    fun fetch(wait: Boolean) {
        if (wait) {
            val call = re.n_2(ref, this)
            ref.a(
                we.t0_2(
                    ref.a,
                    call,
                    bf.k_2(ref.b, ref.c)
                )
            )
        } else {
            // Same registration as above, but with this handler passed directly.
            ref.a(
                we.t0_2(
                    ref.a,
                    this,
                    bf.k_2(ref.b, ref.c)
                )
            )
        }
    }

    fun start() {
        ref.b(this)
    }

    override fun a(data: re.a_2) {
        try {
            // Any exception from onData, including a null parse result, is reported as onError
            // with a default ErrorDataEntity.
            callback.onData(data)
        } catch (e: Exception) {
            callback.onError(ErrorDataEntity())
        }
    }

    interface ResponseListener {
        fun onData(data: re.a_2)
        fun onError(error: ErrorDataEntity)
    }
}
