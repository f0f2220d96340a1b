/*
 * Do-nothing function object; ConfirmDownloadDialog's default cancel callback.
 */
package app.ui.dialog

object NoOpCancelAction : () -> Unit {
    override fun invoke() {

    }
}
