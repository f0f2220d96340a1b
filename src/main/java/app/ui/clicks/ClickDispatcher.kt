package app.ui.clicks

import android.view.View
import app.items.AudioListItem
import app.playlist.PlaylistAdapter
import com.nordetor.radio.presentation.common.webview.WebActivity
import com.nordetor.radio.presentation.login.loginrs.LoginRSFragment
import com.nordetor.radio.presentation.profile.mydata.MyDataFragment
import com.nordetor.radio.presentation.profile.mydata.MyDataState2
import com.nordetor.radio.presentation.profile.mydata.MyDataViewModel
import com.nordetor.radio.presentation.register.RegisterFragment
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerFragment
import io.didomi.sdk.o0_2
import io.didomi.sdk.vb_2
import kotlinx.coroutines.launch

/**
 * One listener class serves several screens. kind picks the branch, and target must be the type
 * that branch casts to, or a ClassCastException is thrown. Any kind other than 0 to 6 falls to the
 * last branch.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> WebActivity.onCloseClick(target as WebActivity)
            1 -> {
                val fragment = target as LoginRSFragment
                val viewModel = fragment.viewModel
                val user = viewModel.accountProvider.current()
                if (user != null) {
                    val job = viewModel.loginJob
                    // Nothing happens without a current user. A new login job is launched only
                    // when none is stored or f() returns false, and the new job replaces the
                    // stored one.
                    if (job == null || !job.f()) {
                        viewModel.loginJob = viewModel.launch {
                            viewModel.login(user)
                        }
                    }
                }
            }
            2 -> {
                val fragment = target as MyDataFragment
                val viewModel = fragment.viewModelLazy.value as MyDataViewModel
                viewModel.transitions.value = MyDataState2.MyDataSaved.instance
            }
            3 -> {
                val fragment = target as RegisterFragment
                val viewModel = fragment.viewModel
                // The flag is flipped in place on the current state object, and that same object
                // is then written back to state.
                viewModel.currentState().checked = !viewModel.currentState().checked
                viewModel.state.value = viewModel.currentState()
            }
            4 -> {
                val adapter = target as PlaylistAdapter
                adapter.listener?.onMenuClick()
            }
            5 -> {
                val fragment = target as MaximizedPlayerFragment
                val viewModel = fragment.viewModel
                viewModel.playerState.dialogShowSelected = true
                val existing = viewModel.playerState.item
                // An item already set on the state is kept. The player's current item is used only
                // when none is set.
                viewModel.playerState.item = existing ?: viewModel.player.currentItem
                // typeItem is left unchanged when the item is none of these four types, including
                // null. For a playlist, an empty listStatus gives "allplaylist" and any other
                // value gives "song_40".
                when (val item = viewModel.playerState.item) {
                    is AudioListItem.ItemsAudioViewEntity -> viewModel.playerState.typeItem = "song"
                    is AudioListItem.ItemsPodcastDetailViewEntity -> viewModel.playerState.typeItem = "podcast"
                    is AudioListItem.ItemsPlaylistViewEntity -> viewModel.playerState.typeItem = if (item.listStatus.length == 0) "allplaylist" else "song_40"
                    is AudioListItem.ItemsStreamingViewEntity -> viewModel.playerState.typeItem = "streaming"
                    else -> {}
                }
                // State is published once, after the dialog flag, the item and typeItem are all
                // set.
                viewModel.state.value = viewModel.playerState
            }
            6 -> o0_2.i(target as o0_2, view)
            else -> vb_2.o0(target as vb_2, view)
        }
    }
}
