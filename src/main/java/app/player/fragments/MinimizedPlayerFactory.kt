package app.player.fragments

import androidx.appcompat.app.AppCompatActivity
import app.media.MinPlayerFragment
import com.nordetor.radio.presentation.views.players.PlayerView

class MinimizedPlayerFactory(private val playerView: PlayerView) : Function0<Any?> {
    override fun invoke(): Any {
        val sharedBinder = playerView.context as? AppCompatActivity
            ?: return MinPlayerFragment()
        // Reuses the fragment registered under this tag, or creates one if none exists.
        val fragment = sharedBinder.supportFragmentManager.findFragmentByTag("min_player_fragment")
        return fragment ?: MinPlayerFragment()
    }
}
