/*
 * Routes a view click to one of six actions picked by an integer code, casting the held fragment
 * to the class that code expects. Code 0 restarts the app into an offline activity, code 1 runs a
 * bottom dialog's callback, and codes 2 to 5 post a new value to the fragment's view model
 * transitions. A code paired with the wrong fragment class throws ClassCastException on click, and
 * codes outside 0..5 do nothing.
 */
package app.errordialog

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.dialog.BottomDialogFragment
import app.media.MediaState
import app.media.MinPlayerFragment
import app.items.AudioListItem
import app.items.AudioListItem.ItemsPlaylistViewEntity
import com.nordetor.radio.presentation.login.LoginEvent
import com.nordetor.radio.presentation.profile.musicpodcast.MusicPodcastFragment
import com.nordetor.radio.presentation.profile.musicpodcast.MusicPodcastState2
import com.nordetor.radio.presentation.profile.mydata.homepreferences.HomePreferencesFragment
import com.nordetor.radio.presentation.profile.mydata.homepreferences.HomePreferencesState2
import com.nordetor.radio.presentation.register.RegisterFragment
import com.nordetor.radio.presentation.register.RegisterState2
import com.nordetor.radio.presentation.views.offlineMode.OfflineModeActivity

/**
 * Click listener whose action on [fragment] is chosen by [type].
 */
class ActionClickListener(private val fragment: Fragment, private val type: Int) :
    View.OnClickListener {
    /**
     * The clicked view is read only by code 5, which passes its context when adding a favourite.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // ErrorDialogFragment attaches code 0 to both its close image and its button, so
                // both end the current task.
                val errorDialog = fragment as ErrorDialogFragment
                (errorDialog.context as AppCompatActivity).finishAffinity()
                val intent = Intent(errorDialog.context, OfflineModeActivity::class.java)
                // NEW_TASK with CLEAR_TASK makes OfflineModeActivity the root of a fresh task
                // after finishAffinity has closed the old activities.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // The offline screen receives a login event under the "entryArg" key.
                intent.putExtra("entryArg", LoginEvent.OnLogin(true))
                errorDialog.startActivity(intent)
            }
            1 -> {
                val dialog = fragment as BottomDialogFragment
                // The callback runs before dismiss, so it executes while the dialog is still
                // attached.
                dialog.onAction.invoke()
                dialog.dismiss()
            }
            2 -> {
                val viewModel = (fragment as MusicPodcastFragment).viewModel
                // The login flag is read again on each click.
                val isLogged = viewModel.getSharedPreferences.isLogged()
                // The second argument is always true here; only the login flag varies.
                viewModel.transitions.value = MusicPodcastState2.MusicPodcastData(isLogged, true)
            }
            3 -> (fragment as HomePreferencesFragment).getViewModel().transitions.value =
                HomePreferencesState2.HomePreferencesLoading.instance
            4 -> (fragment as RegisterFragment).viewModel.transitions.value =
                RegisterState2.FacebookLogin.instance
            5 -> {
                val viewModel = (fragment as MinPlayerFragment).getViewModel()
                val preferences = viewModel.getSharedPreferences
                // A missing country counts as registration being off.
                val register = preferences.getCountry()?.register ?: false
                val loggedIn = preferences.isLogged()
                val analyticsManager = viewModel.analyticsManager
                // With register=true and loggedIn=false the placeholder state is shown. When
                // register=false, neither branch runs and the click has no effect.
                if (register && !loggedIn) {
                    viewModel.transitions.value = MediaState.Placeholder.INSTANCE
                    // The current screen name is stored as the analytics origin for the flow that
                    // follows the placeholder.
                    preferences.setOriginAnalytics(analyticsManager.screenName)
                } else if (register) {
                    // Playlist items are stored as favourites with their playlist data
                    val item: AudioListItem =
                        if (viewModel.playerState.item is ItemsPlaylistViewEntity) {
                            // The twelve playlist fields are copied one to one into an audio
                            // entity.
                            AudioListItem.ItemsAudioViewEntity(
                                (viewModel.playerState.item as ItemsPlaylistViewEntity).urlImg,
                                (viewModel.playerState.item as ItemsPlaylistViewEntity).titlePrincipal,
                                (viewModel.playerState.item as ItemsPlaylistViewEntity).titleItem,
                                (viewModel.playerState.item as ItemsPlaylistViewEntity).subtitle,
                                (viewModel.playerState.item as ItemsPlaylistViewEntity).urlAudio,
                                (viewModel.playerState.item as ItemsPlaylistViewEntity).firebaseDestination,
                                (viewModel.playerState.item as ItemsPlaylistViewEntity).origin,
                                (viewModel.playerState.item as ItemsPlaylistViewEntity).idAppleMusic,
                                (viewModel.playerState.item as ItemsPlaylistViewEntity).idSpotify,
                                (viewModel.playerState.item as ItemsPlaylistViewEntity).idNordetor,
                                (viewModel.playerState.item as ItemsPlaylistViewEntity).urlVideo,
                                (viewModel.playerState.item as ItemsPlaylistViewEntity).typeVideo
                            )
                        } else {
                            // Throws NullPointerException if the player has no item.
                            viewModel.playerState.item!!
                        }
                    // Whether to add or remove depends on the player state's flag, not on a lookup
                    // in the favourites manager.
                    val isFavourite = viewModel.playerState.isFav
                    val favouritesManager = viewModel.favouritesManager
                    // This toggles the item: an existing favourite is removed, otherwise the item
                    // is added.
                    if (isFavourite) {
                        favouritesManager.removeFavourite(item)
                    } else {
                        favouritesManager.addFavourite(item, v.context)
                    }
                }
            }
        }
    }
}
