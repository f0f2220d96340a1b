/*
 * Routes seven more click actions by integer type, casting target per branch like the other
 * routers, and ignores an unknown type. Branches 2 to 4 post a new state to a view model's
 * transitions instead of changing views directly. Branches 0, 1 and 6 act at once: they finish the
 * task's activities, open a follow-up space dialog, or close the player.
 */
package app.errordialog

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.download3.SpaceDownloadDialog
import app.downloadsettings.BottomDialogFragment
import app.media.MinPlayerFragment
import com.nordetor.radio.presentation.login.loginuserpassword.LoginFragment
import com.nordetor.radio.presentation.login.loginuserpassword.ViewState
import com.nordetor.radio.presentation.profile.musicpodcast.MusicPodcastFragment
import com.nordetor.radio.presentation.profile.musicpodcast.MusicPodcastState2
import com.nordetor.radio.presentation.profile.mydata.homepreferences.HomePreferencesFragment
import com.nordetor.radio.presentation.profile.mydata.homepreferences.HomePreferencesState2
import com.nordetor.radio.presentation.profile.mydata.useravatar.AvatarAdapter

/** Dispatches a click to the action selected by [type] on [target]. */
class DialogClickRouter(@JvmField val target: Any, @JvmField val type: Int) : View.OnClickListener {
    /**
     * Type selects both the cast and the action.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // The fragment's context must be an AppCompatActivity or the cast throws.
                // finishAffinity closes this activity and those below it sharing its affinity, and
                // the dismiss transition is posted afterwards.
                val fragment = target as ErrorDialogFragment
                (fragment.context as AppCompatActivity).finishAffinity()
                fragment.getViewModel().transitions.value = Sentinel.Dismiss.INSTANCE
            }
            1 -> {
                val dialog = target as BottomDialogFragment
                // The accept callback runs first. Only when the context is an AppCompatActivity is
                // a SpaceDownloadDialog shown, with the dialog's size under the "size" key. The
                // bottom dialog is dismissed in either case.
                dialog.onAccept.invoke()
                val activity = dialog.context as? AppCompatActivity
                if (activity != null) {
                    val spaceDialog = SpaceDownloadDialog()
                    val bundle = Bundle()
                    bundle.putLong("size", dialog.size)
                    spaceDialog.arguments = bundle
                    spaceDialog.show(activity.supportFragmentManager, "UpdateMaximumSpaceDownloadDialog")
                }
                dialog.dismiss()
            }
            2 -> {
                val viewModel = (target as LoginFragment).viewModel
                // The Preferences state carries the view model's current preferenceList.
                viewModel.transitions.value = ViewState.Preferences(viewModel.preferenceList)
            }
            3 -> {
                val viewModel = (target as MusicPodcastFragment).viewModel
                // The data state is built from the login status plus a fixed true flag.
                val transition = MusicPodcastState2.MusicPodcastData(viewModel.getSharedPreferences.isLogged(), true)
                viewModel.transitions.value = transition
            }
            4 -> {
                val fragment = target as HomePreferencesFragment
                fragment.getViewModel().transitions.value = HomePreferencesState2.HomePreferencesIdle.instance
            }
            // A null listener makes the click a no-op.
            5 -> (target as AvatarAdapter).listener?.onAddAvatarClicked()
            6 -> (target as MinPlayerFragment).getViewModel().player.close()
        }
    }
}
