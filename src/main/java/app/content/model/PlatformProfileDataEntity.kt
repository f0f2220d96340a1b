package app.content.model

import annotations.Keep2

@Keep2
data class PlatformProfileDataEntity(
    val platforms: List<PreferenceItemDataEntity> = emptyList()
)
