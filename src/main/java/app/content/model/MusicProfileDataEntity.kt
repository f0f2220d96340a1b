package app.content.model

/**
 * Each category defaults to an empty list rather than null.
 */
@re.k_2
data class MusicProfileDataEntity(
    val audios: List<MusicItemDataEntity> = emptyList(),
    val playlist: List<MusicItemDataEntity> = emptyList(),
    val videos: List<MusicItemDataEntity> = emptyList(),
    val programs: List<MusicItemDataEntity> = emptyList(),
    val podcast: List<MusicItemDataEntity> = emptyList(),
    val downloaded: List<MusicItemDataEntity> = emptyList()
)
