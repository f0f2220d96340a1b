/*
 * Configuration whose frequencies are read by Gson from the "frecuencies" key; DEFAULT uses five
 * minutes in milliseconds, while the constructor default uses 600.
 */
package app.config

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

class AppConfig(
    @SerializedName("frecuencies")
    val frequencies: Frequencies = Frequencies(0, 600L)
) {

    companion object {
        @JvmField
        val DEFAULT = AppConfig(Frequencies(0, TimeUnit.MINUTES.toMillis(5L)))
    }
}
