/*
 * Adapts the activity's onTransition hook to a function for the transitions observer set up in
 * BaseBindingActivity.onCreate.
 */
package app.favourites

import android.os.Parcelable
import androidx.viewbinding.ViewBinding

class TransitionAction(val activity: BaseBindingActivity<Parcelable, Any?, ViewBinding>) : (Any?) -> Unit {

    override fun invoke(transition: Any?) {
        activity.onTransition(transition)
    }
}
