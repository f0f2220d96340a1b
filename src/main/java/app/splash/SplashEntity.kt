/*
 * Holds the splash confirmation, image and time, which build copies field for field from
 * SplashData. @Keep stops shrinking from removing or renaming the class.
 */
package app.splash

import androidx.annotation.Keep
import app.splash.SplashData

/**
 * @title: SplashEntity.kt
 *
 */
@Keep
data class SplashEntity(val confirmation: String, val image: String, val time: Int) {

    companion object {

        fun build(d: SplashData): SplashEntity {
            return SplashEntity(d.confirmation, d.image, d.time)
        }
    }

    override fun toString() = "SplashBusinessEntity(confirmation=$confirmation, image=$image, time=$time)"
}
