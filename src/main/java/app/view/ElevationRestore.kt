/*
 * A function that sets the view's elevation to the view_elevation dimension, rounded to whole
 * pixels, when invoked.
 */
package app.view

import android.view.View
import com.prisaradio.replicapp.loscuarenta.R

internal class ElevationRestore(private val view: View) : Function0<Unit> {
    override fun invoke() {
        this.view.elevation =
            this.view.resources.getDimensionPixelSize(R.dimen.view_elevation).toFloat()
    }
}
