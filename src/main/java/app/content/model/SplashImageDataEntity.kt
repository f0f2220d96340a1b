/*
 * Holds a single splash image photo URL, kept from shrinking by Keep.
 */
package app.content.model

import androidx.annotation.Keep

@Keep
data class SplashImageDataEntity(
    val photoUrl: String = ""
)
