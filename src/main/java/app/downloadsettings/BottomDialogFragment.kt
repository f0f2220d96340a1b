package app.downloadsettings

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet offering a download of [size] bytes; its accept button (DialogClickRouter type 1)
 * runs [onAccept] and then shows SpaceDownloadDialog for that size. On recreation the system
 * calls the no-argument constructor, so both return to their defaults.
 */
class BottomDialogFragment(val size: Long = 0L, val onAccept: () -> Unit = {}) : BottomSheetDialogFragment()
