package app.permission

/**
 * Result of a PermissionRequester request: all asked permissions granted for requestCode, or not.
 */
interface PermissionCallback {
    fun onPermissionsGranted(requestCode: Int) {
    }

    fun onPermissionsDenied() {
    }
}
