/*
 * Immutable holder for one preference's id, type, name and description.
 */
package preferences

data class PreferencePrivacyBusinessEntity(
    val idAuto: String,
    val type: String,
    val name: String,
    val description: String
) {
    companion object
}
