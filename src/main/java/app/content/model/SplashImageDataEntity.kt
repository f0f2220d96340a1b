package app.content.model

import annotations.Keep2

/**
 * The defaulted parameter also gives a no-argument constructor.
 */
@Keep2
data class SplashImageDataEntity(
    val photoUrl: String = ""
)
