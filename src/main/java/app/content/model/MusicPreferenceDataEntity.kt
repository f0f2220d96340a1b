/*
 * Firebase-mapped music preference; all-default parameters give the no-argument constructor, and
 * unknown database keys are ignored.
 */
package app.content.model

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class MusicPreferenceDataEntity(
    val colorBackground: String = "",
    val id: String = "",
    val name: String = "",
    val photoUrl: String = "",
    val roundCorners: List<Int> = emptyList()
)
