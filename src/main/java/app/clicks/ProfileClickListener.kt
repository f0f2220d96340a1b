package app.clicks

import android.view.View
import com.nordetor.radio.presentation.profile.mydata.useravatar.UserAvatarFragment

/**
 * Click kinds of the profile screens. Kind 3 is the camera row of the avatar picker: it asks for
 * the camera permission (avatar action 2).
 */
class ProfileClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            3 -> (target as UserAvatarFragment).onAvatarAction(2)
        }
    }
}
