/*
 * Supplies the maximized player fragment, reusing the one tagged "max_player_fragment" when the
 * view's context is an AppCompatActivity; otherwise it returns a new MaximizedPlayerFragment.
 */
package app.player.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.nordetor.radio.presentation.views.players.PlayerView
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerFragment

class MaximizedPlayerFactory(private val playerView: PlayerView) : Function0<Fragment> {
    override fun invoke(): Fragment {
        val sharedBinder = playerView.context as? AppCompatActivity
            ?: return MaximizedPlayerFragment()
        val fragment = sharedBinder.supportFragmentManager.findFragmentByTag("max_player_fragment")
        return fragment ?: MaximizedPlayerFragment()
    }
}
