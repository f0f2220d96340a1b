/*
 * Adapts the activity's onStateRestored hook to a function so it can be passed to the state
 * observer set up in BaseBindingActivity.onCreate.
 */
package app.favourites

import android.os.Parcelable
import androidx.viewbinding.ViewBinding

class RestoreStateAction(val activity: BaseBindingActivity<Parcelable, Any?, ViewBinding>) : (Parcelable) -> Unit {

    override fun invoke(state: Parcelable) {
        activity.onStateRestored(state)
    }
}
