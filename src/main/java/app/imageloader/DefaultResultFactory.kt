package app.imageloader

import okhttp3.OkHttpClient

object DefaultResultFactory : Function0<OkHttpClient> {
    /**
     * Returns a new OkHttpClient on every call, so nothing is shared.
     */
    override fun invoke(): OkHttpClient {
        return OkHttpClient()
    }
}
