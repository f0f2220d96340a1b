package app.splash

import androidx.annotation.Keep

/**
 * The splash settings as the database holds them: the confirmation URL, the image and how long
 * it shows.
 */
@Keep
data class SplashData(val confirmation: String = "", val image: String = "", val time: Int = 0)
