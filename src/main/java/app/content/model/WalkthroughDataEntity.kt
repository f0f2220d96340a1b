/*
 * Describes one walkthrough item: image URL, title, subtitle, color strings and float gradient
 * locations, kept through code shrinking by @Keep.
 */
package app.content.model

import androidx.annotation.Keep

@Keep
data class WalkthroughDataEntity(val imageUrl: String = "",
                                 val title: String = "",
                                 val subtitle: String = "",
                                 val colors: List<String> = listOf(),
                                 val gradientLocations: List<Float> = listOf())
