/*
 * Routes a click to one of four actions chosen by kind, casting target to the type that kind
 * expects. Kind 0 turns off the music-link prompt and dismisses its dialog, 1 dismisses a
 * LegalTermsDialog, 2 presses back on a TypeNewsDetailFragment's activity, and 3 flags a share on
 * the maximized player. Any other kind does nothing, and a target of the wrong type throws
 * ClassCastException on click.
 */
package app.dialogs

import android.view.View
import com.nordetor.radio.presentation.register.LegalTermsDialog
import com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailFragment
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerFragment
import app.items.AudioListItem

class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val t = target
        when (kind) {
            0 -> {
                val f = t as LinkDialogFragment
                val viewModel = f.viewModel
                val prefs = viewModel.getSharedPreferences.preferences
                prefs.editor.putBoolean("showMusicLinkDialog", false).apply()
                // The stored flag and the player's prompt setting are both turned off before
                // dismiss, so closing the dialog cannot skip either of them.
                viewModel.player.preferences.disableLinkPlatformPrompt()
                f.dismiss()
            }
            1 -> {
                val d = t as LegalTermsDialog
                d.dismiss()
            }
            2 -> {
                val f = t as TypeNewsDetailFragment
                val activity = f.activity
                // activity is null while the fragment is detached, and in that case the click is
                // ignored.
                if (activity != null) {
                    activity.onBackPressed()
                }
            }
            3 -> {
                val f = t as MaximizedPlayerFragment
                val viewModel = f.viewModel
                viewModel.playerState.shareSelected = true
                // The share type depends on the kind of item currently shown
                when (viewModel.playerState.item) {
                    is AudioListItem.ItemsAudioViewEntity -> viewModel.playerState.typeItem = "song"
                    is AudioListItem.ItemsPodcastDetailViewEntity -> viewModel.playerState.typeItem = "podcast"
                    is AudioListItem.ItemsPlaylistViewEntity -> {
                        val playlist = viewModel.playerState.item as AudioListItem.ItemsPlaylistViewEntity
                        // A listPosition of -1 shares as "song_40"; any other value, such as 0 or
                        // 3, shares as "song".
                        if (playlist.listPosition == -1) {
                            viewModel.playerState.typeItem = "song_40"
                        } else {
                            viewModel.playerState.typeItem = "song"
                        }
                    }
                    else -> {}
                }
                // Posting the state object again lets state observers see the flags set above.
                // Items of any other type leave typeItem as it was.
                viewModel.state.setValue(viewModel.playerState)
            }
        }
    }


}
