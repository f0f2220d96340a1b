package applemusic

import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackService
import com.nordetor.radio.presentation.players.data.PlayerPreferences

/**
 * Gives the Apple Music player access to the stored player preferences, where the user token is kept.
 */
class PlayerPreferencesHolder(context: PlayerPlaybackService) {
    /**
     * A new PlayerPreferences is built for each holder from the playback service.
     */
    val preferences = PlayerPreferences(context)
}
