package app.dialog

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet whose action button (ActionClickListener type 1) runs [onAction] and then
 * dismisses it. On recreation the system calls the no-argument constructor, so the action
 * returns to its default.
 */
class BottomDialogFragment(val onAction: () -> Unit = {}) : BottomSheetDialogFragment()
