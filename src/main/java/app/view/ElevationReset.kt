/*
 * A function that sets the view's elevation to zero when invoked.
 */
package app.view

import android.view.View

internal class ElevationReset(private val view: View) : Function0<Unit> {
    override fun invoke() {
        this.view.elevation = 0f
    }
}
