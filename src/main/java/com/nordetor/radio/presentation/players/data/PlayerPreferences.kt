/*
 * Keeps player settings in a private SharedPreferences file: a link-prompt flag, a stored user
 * token and the list of music platforms as JSON. getMusicPlatforms parses that JSON with Gson, or
 * returns a built-in pair of entries when nothing is stored.
 */
package com.nordetor.radio.presentation.players.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordetor.radio.presentation.players.entities.PlayerMusicPlatformEntity

class PlayerPreferences(context: Context) {

    val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        "player_preferences",
        Context.MODE_PRIVATE,
    )

    fun disableLinkPlatformPrompt() {
        // apply writes to disk asynchronously, but later reads through this instance see the value
        // at once.
        sharedPreferences.edit().putBoolean(ASK_TO_LINK_PLATFORM_KEY, false).apply()
    }

    fun getAppleMusicUserToken() = sharedPreferences.getString(APPLE_MUSIC_USER_TOKEN_KEY, "") ?: ""

    fun getMusicPlatforms(): List<PlayerMusicPlatformEntity> {
        val rawItems = sharedPreferences.getString(MUSIC_PLATFORMS_KEY, "") ?: ""
        // The defaults are built in code each time and are not written back to preferences.
        return if (rawItems.isEmpty()) {
            listOf(
                PlayerMusicPlatformEntity("Apple Music"),
                PlayerMusicPlatformEntity("Spotify"),
            )
        } else {
            // The anonymous TypeToken subclass keeps the generic List type, which Gson needs to
            // build PlayerMusicPlatformEntity elements.
            val musicPlatformsType = object : TypeToken<List<PlayerMusicPlatformEntity>>() {}.type
            // Malformed stored JSON makes Gson throw JsonSyntaxException, which this method does
            // not catch.
            Gson().fromJson(rawItems, musicPlatformsType)
        }
    }

    companion object {
        private const val MUSIC_PLATFORMS_KEY = "music_platforms"
        private const val APPLE_MUSIC_USER_TOKEN_KEY = "apple_music_user_token"
        private const val ASK_TO_LINK_PLATFORM_KEY = "ask_to_link_platform"
    }
}
