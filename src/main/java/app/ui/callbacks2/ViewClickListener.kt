/*
 * Runs the click action chosen by tag, first casting first to the activity, fragment or adapter
 * that tag expects; a mismatched first throws ClassCastException and an unknown tag does nothing.
 * Tags 1 to 3 post a transition to a screen's view model, 4 flips the repeat-password visibility,
 * 5 forwards to the playlist listener, and 0 and 6 drive the player.
 */
package app.ui.callbacks2

import android.view.View
import app.feed.model.StreamingEntity
import app.feed.model.StreamingSignalEntity
import app.media2.MediaItem
import app.playlist.PlaylistAdapter
import app.viewmodel.PlatformLinkinSuccessTransition
import com.nordetor.radio.presentation.garvario.AlternativeHomeActivity
import com.nordetor.radio.presentation.garvario.PlayerTransition
import com.nordetor.radio.presentation.common.platform.linking.success.PlatformLinkinSuccessDialogFragment
import com.nordetor.radio.presentation.login.loginrs.LoginRSFragment
import com.nordetor.radio.presentation.login.loginrs.LoginRsEvent
import com.nordetor.radio.presentation.profile.mydata.MyDataFragment
import com.nordetor.radio.presentation.profile.mydata.MyDataState2
import com.nordetor.radio.presentation.profile.mydata.MyDataViewModel
import com.nordetor.radio.presentation.register.RegisterFragment
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerFragment

class ViewClickListener(val first: Any, val tag: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (tag) {
            0 -> {
                // Toggles live playback between play and pause
                val activity = first as AlternativeHomeActivity
                val viewModel = activity.viewModel
                val playerState = viewModel.playerState
                val player = viewModel.player
                val transitions = viewModel.transitions
                // Only PAUSE and PLAY are handled; any other player state makes the click do
                // nothing.
                if (playerState == PlayerTransition.PlayerState2.PAUSE) {
                    // The title pairs the fixed label with the selected station's name, and the
                    // current item is cleared before the live stream starts.
                    player.updateTitle("LOS40", viewModel.currentState.selectedStation.stationName)
                    player.currentItem = null
                    // Recording PLAY here is what sends the next click into the pause branch.
                    viewModel.playerState = PlayerTransition.PlayerState2.PLAY
                    transitions.setValue(PlayerTransition.PlayerInteraction(PlayerTransition.PlayerState2.PLAY))
                    // Wraps the alternative home's stream URL as the single signal of a new entity
                    // named after it, which becomes currentStreaming and is played with the stored
                    // user id.
                    val list = listOf(StreamingSignalEntity(url = viewModel.alternativeHome.stUrl))
                    val newStreamingEntity = StreamingEntity(viewModel.alternativeHome.name, "", list)
                    player.currentStreaming = newStreamingEntity
                    val preferences = viewModel.sharedPreferences
                    val userId = preferences.getUserId()
                    player.playEntry(MediaItem.Streaming("", newStreamingEntity, uid = userId))
                    val selectedStation = preferences.preferences.prefs.getString("selectedStation", "")
                    // A missing selectedStation preference is reported to analytics as an empty
                    // string.
                    viewModel.analyticsManager.trackMediaProgress("audio", "", "Triton Digital", "directo", "", "", "", "No disponible", "", "triton_sdk", selectedStation ?: "")
                } else if (playerState == PlayerTransition.PlayerState2.PLAY) {
                    // Mirrors the play branch in reverse: state set to PAUSE and posted, then
                    // playback paused.
                    viewModel.playerState = PlayerTransition.PlayerState2.PAUSE
                    transitions.setValue(PlayerTransition.PlayerInteraction(PlayerTransition.PlayerState2.PAUSE))
                    player.pause()
                }
            }
            1 -> {
                val fragment = first as PlatformLinkinSuccessDialogFragment
                val viewModel = fragment.getViewModel()
                viewModel.transitions.setValue(PlatformLinkinSuccessTransition.Accept)
            }
            2 -> {
                val fragment = first as LoginRSFragment
                val viewModel = fragment.viewModel
                viewModel.transitions.setValue(LoginRsEvent.Idle)
                // The click is tracked after the view model is reset to Idle.
                fragment.settings.trackButtonClick("Inicio sesión", "Basico", true)
            }
            3 -> {
                val fragment = first as MyDataFragment
                val viewModel = fragment.getViewModel() as MyDataViewModel
                // Logged out, the click is ignored.
                if (viewModel.getSharedPreferences.isLogged()) {
                    viewModel.transitions.setValue(MyDataState2.MyDataIdle.instance)
                }
            }
            4 -> {
                val fragment = first as RegisterFragment
                val viewModel = fragment.viewModel
                // Flips the flag on state5 and re-posts that same object so observers of state see
                // the change.
                viewModel.state5.passRepeatVisible = !viewModel.state5.passRepeatVisible
                viewModel.state.setValue(viewModel.state5)
            }
            5 -> {
                val adapter = first as PlaylistAdapter
                // With no listener set, the click does nothing.
                adapter.listener?.onOptionsClick()
            }
            6 -> {
                // Skips forward 10 seconds without passing the end
                val fragment = first as MaximizedPlayerFragment
                val viewModel = fragment.viewModel
                // Example: position 55000 with duration 60000 gives 65000, clamped to 60000; at
                // 20000 it seeks to 30000.
                val position = viewModel.playerState.position + 10000
                val durationMs = viewModel.playerState.duration
                val target = if (position > durationMs) durationMs else position
                viewModel.player.seekTo(target.toLong())
            }
        }
    }
}
