/*
 * Launches activities from a BaseBindingActivity by turning an ActivityDirection into an explicit
 * Intent that targets its destination class.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.favourites.BaseBindingActivity

class ActivityNavigator<STATE : Parcelable, TRANSITION, BINDING : androidx.viewbinding.ViewBinding>(
    val activity: BaseBindingActivity<STATE, TRANSITION, BINDING>
) {
    val context: Context
        get() = activity

    fun navigate(direction: ActivityDirection) {
        val context: Context = activity
        context.startActivity(Intent(context, direction.destination).apply {
            // The argument goes under the key entryArg only when present, so a null entryArg adds
            // no extra.
            direction.entryArg?.let { putExtra("entryArg", it) }
        })
    }
}
