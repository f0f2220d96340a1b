/*
 * Holds an ad slot id, which may be null, plus a width and height.
 */
package ads

data class AdSizeConfig(
    val slotId: String?,
    val width: Int,
    val height: Int
)
