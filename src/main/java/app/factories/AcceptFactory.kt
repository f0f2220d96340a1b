/*
 * Builds a new WelraLorDialog holding the accept callback on each call.
 */
package app.factories

import welralor.WelraLorDialog

object AcceptFactory : (() -> Unit) -> WelraLorDialog {
    override fun invoke(accept: () -> Unit) = WelraLorDialog(accept)
}
