/*
 * Holds a video's url, type fields and editable title and subtitle, plus analytics tag strings
 * that default to empty.
 */
package app.video.model

data class Video(
    val url: String,
    var title: String,
    var subtitle: String,
    val typeVideo: String,
    val typeItem: String?,
    val idNordetor: String?,
    // Analytics tag fields
    val tagRadioStationName: String = "",
    val tagSectionName: String = "",
    val tagNameNormalized: String = "",
)
