package app.content.model

/**
 * Every field has a default, so construction needs no arguments.
 */
@re.k_2
data class MusicPreferenceDataEntity(
    val colorBackground: String = "",
    val id: String = "",
    val name: String = "",
    val photoUrl: String = "",
    val roundCorners: List<Int> = emptyList()
)
