package app.permission

/**
 * What the screen bases take from their host besides the permission results.
 */
interface PermissionCallbacks : PermissionCallback {
    fun onSheetSlide(offset: Int)

    fun onDialogShown()
}
