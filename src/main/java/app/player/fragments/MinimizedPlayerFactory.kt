/*
 * Supplies the minimized player fragment, reusing the one tagged "min_player_fragment" from the
 * activity's fragment manager; otherwise it creates a new MinPlayerFragment.
 */
package app.player.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.media.MinPlayerFragment
import com.nordetor.radio.presentation.views.players.PlayerView

class MinimizedPlayerFactory(private val playerView: PlayerView) : Function0<Fragment> {
    override fun invoke(): Fragment {
        val sharedBinder = playerView.context as? AppCompatActivity
            ?: return MinPlayerFragment()
        val fragment = sharedBinder.supportFragmentManager.findFragmentByTag("min_player_fragment")
        return fragment ?: MinPlayerFragment()
    }
}
