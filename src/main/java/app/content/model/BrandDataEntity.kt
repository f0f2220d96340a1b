/*
 * Holds a brand's id, name and list of countries, all empty by default.
 */
package app.content.model

import androidx.annotation.Keep

@Keep
data class BrandDataEntity(
    val id: String = "",
    val name: String = "",
    val countries: List<CountryDataEntity> = emptyList()
)
