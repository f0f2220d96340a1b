/*
 * Adapts ReactivateUserDialogBinding.inflate to the three-argument function type that
 * InfoDialogFragment.createBindingInflater returns, as one shared object that holds no state.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ReactivateUserDialogBinding

object InfoDialogBindingInflater: (
    LayoutInflater,
    ViewGroup?,
    Boolean
) -> ReactivateUserDialogBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): ReactivateUserDialogBinding =

        ReactivateUserDialogBinding.inflate(inflater, parent, attachToRoot)

}
