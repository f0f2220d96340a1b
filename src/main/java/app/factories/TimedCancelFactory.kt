package app.factories

import app.bottomdialog.BottomDialogFragment

object TimedCancelFactory : (Long, ((Long) -> Unit), () -> Unit) -> BottomDialogFragment {
    /**
     * Returns a new bottom dialog built from duration and the cancel callback.
     */
    override fun invoke(duration: Long, onTick: ((Long) -> Unit), cancel: () -> Unit) =
        BottomDialogFragment(duration, cancel)
}
