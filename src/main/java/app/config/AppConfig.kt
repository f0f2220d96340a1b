package app.config

import pg.b_2
import java.util.concurrent.TimeUnit

class AppConfig(
    @b_2("frecuencies")
    val frecuencies: Frequencies = Frequencies(0, 600L)
) {

    companion object {
        /**
         * Uses 5 minutes (300000 ms), not the constructor's default of 600L.
         */
        @JvmField
        val DEFAULT = AppConfig(Frequencies(0, TimeUnit.MINUTES.toMillis(5L)))
    }
}
