/*
 * Wraps a fragment's runtime-permission flow. requestPermissions asks only for permissions not yet
 * held, or reports success at once when none are missing. handlePermissionResult turns the
 * system's answer into the granted or denied callback, and only the granted callback receives the
 * request code.
 */
package app.permission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionRequester(private val fragment: Fragment, private val callback: PermissionCallback) {

    /**
     * An empty grantResults array, delivered when the request is interrupted, counts as denied.
     */
    fun handlePermissionResult(requestCode: Int, grantResults: IntArray) {
        // all{} is true on an empty array, so the isNotEmpty test is what makes an empty result
        // count as denied.
        val allPermissionsGranted = grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (allPermissionsGranted) {
            callback.onPermissionsGranted(requestCode)
        } else {
            callback.onPermissionsDenied()
        }
    }

    fun requestPermissions(requestCode: Int, permissions: List<String>) {
        // Once the fragment is detached, neither callback fires.
        val context = fragment.context ?: return

        // For example, asking for camera and location while camera is already held requests only
        // location.
        val permissionsNotGranted = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }

        if (permissionsNotGranted.isEmpty()) {
            // All permissions are already granted
            callback.onPermissionsGranted(requestCode)
        } else {
            // Request the permissions
            fragment.requestPermissions(permissionsNotGranted.toTypedArray(), requestCode)
        }
    }
}
