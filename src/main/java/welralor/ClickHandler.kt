/*
 * Routes a view click to one of four actions chosen by the type code, casting target to the class
 * that code expects; a target of another class throws ClassCastException. Code 0 accepts and
 * closes a WelraLorDialog, 1 finishes the avatar screen's activity, 2 opens a date picker capped
 * fourteen years back, and 3 rewinds the video.
 */
package welralor

import android.app.DatePickerDialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.nordetor.radio.presentation.profile.mydata.useravatar.UserAvatarFragment
import com.nordetor.radio.presentation.register.RegisterFragment
import com.nordetor.radio.presentation.views.players.video.VideoPlayerFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ClickHandler(private val target: Any, private val type: Int):
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            1 -> (target as UserAvatarFragment).run {
                activity?.finish()
            }
            2 -> (target as RegisterFragment).run {
                // The latest selectable date is 31 December of the year fourteen years ago
                val year = SimpleDateFormat("yyyy").format(Date().time).toInt() - 14
                // Setting the time to midnight makes maxDate the start of that last selectable
                // day.
                calendar.set(year, Calendar.DECEMBER, 31, 0, 0, 0)
                val dialog = DatePickerDialog(
                    requireContext(),
                    0,
                    this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                dialog.datePicker.maxDate = calendar.time.time
                // Colour 0 is fully transparent, so only the picker's own content is drawn.
                dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                dialog.show()
            }
            3 -> (target as VideoPlayerFragment).run {
                val videoView = binding?.videoView
                if (videoView != null && videoView.prepared && videoView.getDuration() > 0) {
                    val mediaPlayer = videoView.mediaPlayer
                    // Rewind ten seconds when far enough into the video
                    if (mediaPlayer.currentPosition > 10000) {
                        mediaPlayer.seekTo(mediaPlayer.currentPosition - 10000)
                    }
                }
            }
            0 -> (target as WelraLorDialog) .run {
                // The callback runs before dismiss, while the dialog is still showing.
                acceptClick()
                dismiss()
            }
        }
    }
}
