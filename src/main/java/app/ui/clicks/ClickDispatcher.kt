/*
 * Handles one click by running one of six screen actions: closing an activity, asking the login
 * model to go to registration, marking profile data saved, toggling password visibility, going
 * back from a playlist, or opening the player's item dialog. A kind outside 0 to 5 matches no
 * branch, so the click does nothing.
 */
package app.ui.clicks

import android.view.View
import app.items.AudioListItem
import app.playlist.PlaylistAdapter
import com.nordetor.radio.presentation.common.webview.WebViewExternActivity
import com.nordetor.radio.presentation.login.loginrs.LoginRSFragment
import com.nordetor.radio.presentation.profile.mydata.MyDataFragment
import com.nordetor.radio.presentation.profile.mydata.MyDataState2
import com.nordetor.radio.presentation.register.RegisterFragment
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerFragment

/**
 * One listener class serves several screens. kind picks the branch, and target must be the type
 * that branch casts to, or a ClassCastException is thrown.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as WebViewExternActivity).finish()
            1 -> {
                val fragment = target as LoginRSFragment
                // Nothing happens without a stored country; otherwise the register job replaces
                // the stored one.
                fragment.viewModel.navigateToRegister()
            }
            2 -> {
                val fragment = target as MyDataFragment
                val viewModel = fragment.getViewModel()
                // Publishes MyDataSaved as the next transition. This branch changes no other
                // state.
                viewModel.transitions.value = MyDataState2.MyDataSaved.instance
            }
            3 -> {
                val fragment = target as RegisterFragment
                val viewModel = fragment.viewModel
                // Flipping the flag only changes the state5 object. The next line assigns that
                // same object to state so the change is published.
                viewModel.state5.passVisible = !viewModel.state5.passVisible
                viewModel.state.value = viewModel.state5
            }
            4 -> {
                val adapter = target as PlaylistAdapter
                // If the adapter has no listener, the click is dropped.
                adapter.listener?.onNavigateBack()
            }
            5 -> {
                val fragment = target as MaximizedPlayerFragment
                val viewModel = fragment.viewModel
                // The flag is set before the item is resolved. An item already chosen is kept, and
                // the player's current item is used only when none is set.
                viewModel.playerState.dialogShowSelected = true
                val existing = viewModel.playerState.item
                viewModel.playerState.item = existing ?: viewModel.player.currentItem
                // For example, a playlist whose listStatus is empty gets "allplaylist", and any
                // other playlist gets "song_40". A null item or an unlisted type leaves typeItem
                // as it was.
                when (val item = viewModel.playerState.item) {
                    is AudioListItem.ItemsAudioViewEntity -> viewModel.playerState.typeItem = "song"
                    is AudioListItem.ItemsPodcastDetailViewEntity -> viewModel.playerState.typeItem = "podcast"
                    is AudioListItem.ItemsPlaylistViewEntity -> viewModel.playerState.typeItem = if (item.listStatus.length == 0) "allplaylist" else "song_40"
                    is AudioListItem.ItemsStreamingViewEntity -> viewModel.playerState.typeItem = "streaming"
                    else -> {}
                }
                // Republishes playerState after all the edits above.
                viewModel.state.value = viewModel.playerState
            }
        }
    }
}
