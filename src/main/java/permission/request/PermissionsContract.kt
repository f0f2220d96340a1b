/*
 * Requests a set of runtime permissions through an Intent and turns the reply into a map from
 * permission name to a granted flag. b returns a ready map at once when no permissions are asked
 * or every permission already checks as granted, and returns null otherwise. c parses the returned
 * extras.
 */
package permission.request

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import permission.request.a_2

class PermissionsContract : a_2<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {
    override fun a(context: ComponentActivity, input: Array<String>): Intent =
        Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)

    override fun b(
        context: ComponentActivity,
        input: Array<String>,
    ): a_2.a_3<Map<String, Boolean>>? {
        if (input.isEmpty()) return a_2.a_3(emptyMap())
        val allGranted = input.all {
            g0.a_2.a(context, it) == PackageManager.PERMISSION_GRANTED
        }
        return if (allGranted) {
            val map = input.associateWith { true }
            a_2.a_3(map)
        } else {
            null
        }
    }

    override fun c(intent: Intent?, resultCode: Int): Map<String, Boolean> {
        // A non-OK result code, a missing intent or a missing array each yield an empty map, never
        // null.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()
        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
            ?: return emptyMap()
        val result = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        // Pairs names with flags by position and stops at the shorter array, so [CAMERA,
        // RECORD_AUDIO] with [0, -1] gives {CAMERA=true, RECORD_AUDIO=false}.
        return (permissions ?: return emptyMap()).filterNotNull().zip(result).toMap()
    }
}
