package clicks

import android.view.View
import com.nordetor.radio.presentation.profile.mydata.useravatar.UserAvatarFragment

/**
 * Click kinds of card rows. Kind 3 is the gallery row of the avatar picker: it opens the image
 * picker (avatar action 1).
 */
class CardItemClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            3 -> (target as UserAvatarFragment).onAvatarAction(1)
        }
    }
}
