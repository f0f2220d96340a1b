/*
 * Checks that PermissionRequester reports denied when any result in a request is denied, and
 * granted with the request code once every result is granted; only handlePermissionResult is
 * exercised, on a fragment never attached.
 */
package app.permission

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionRequesterTest {

    private val results = mutableListOf<String>()
    private val requester = PermissionRequester(Fragment(), object : PermissionCallback {
        override fun onPermissionsGranted(requestCode: Int) {
            results.add("granted $requestCode")
        }

        override fun onPermissionsDenied() {
            results.add("denied")
        }
    })

    @Test
    fun oneDeniedPermissionDeniesTheRequest() {
        // One denied result out of two is enough for the whole request to be denied.
        requester.handlePermissionResult(1, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        requester.handlePermissionResult(1, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))

        assertEquals(listOf("denied", "granted 1"), results)
    }
}
