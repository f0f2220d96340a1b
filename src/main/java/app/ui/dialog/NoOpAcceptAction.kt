/*
 * Do-nothing function object; ConfirmDownloadDialog's default accept callback.
 */
package app.ui.dialog

object NoOpAcceptAction : () -> Unit {
    override fun invoke() {

    }
}
