/*
 * Pairs a preference name with its on/off value, defaulting to off.
 */
package app.content.model

data class PreferenceItemDataEntity(
    val name: String = "",
    val value: Boolean = false,
)
