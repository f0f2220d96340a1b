package app.push.model

import com.google.gson.annotations.SerializedName

/**
 * The push tags an earlier version of the app stored as JSON under KEY_PUSH_COUNTRY_ENABLED.
 */
data class PushTagsEntity(
    @SerializedName("tags")
    val tags: List<String>
)
