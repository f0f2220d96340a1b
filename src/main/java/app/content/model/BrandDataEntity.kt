package app.content.model

import annotation.Keep2

/**
 * Because every field has a default, Kotlin also emits a no-argument constructor.
 */
@Keep2
data class BrandDataEntity(
    val id: String = "",
    val name: String = "",
    val countries: List<CountryDataEntity> = emptyList()
)
