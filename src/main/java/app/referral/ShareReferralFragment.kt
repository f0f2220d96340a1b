/*
 * On resume, the fragment opens CustomTabMainActivity with a fresh random state string. When the
 * result comes back, it checks that state before copying the returned URL's query values into the
 * result. Each path ends by setting a result on the activity reached through helper.a and
 * finishing that activity. The helper carries b and the state c from onResume to onActivityResult,
 * so onCreate must run first.
 */
package app.referral

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.facebook.CustomTabMainActivity
import java.math.BigInteger
import java.security.SecureRandom
import k6.w_2
import app.referral.a_2
import y6.e_2
import y6.f_2
import y6.h0_2

/**
 * This Fragment will start the referral flow when it's resumed by launching the referral URL
 * in a Chrome Custom Tab. It will then return its results back to the activity that hosts it.
 */
@Deprecated("")
class ShareReferralFragment : Fragment() {
    /**
     * This is lateinit, so reading it before onCreate throws.
     */
    lateinit var helper: a_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        helper = a_2(this)
    }

    override fun onResume() {
        super.onResume()
        // This flag stays false whenever a launch condition fails, and that sends control to the
        // error result below.
        var didLaunch = false
        val helper = helper
        val fragment = helper.a
        // A launch is tried only if the activity exists and the INTERNET permission is granted.
        if (fragment.activity != null && fragment.activity?.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            if (helper.b == null) {
                helper.b = f_2.a()
            }
            // If b is still null after the lookup, nothing is launched and the error path runs.
            if (helper.b != null) {
                val parameters = Bundle()
                // Create a unique identifier for this request and store it in the helper object.
                helper.c = BigInteger(100, SecureRandom()).toString(32)
                // onActivityResult later checks the returned URL against this same redirect value.
                parameters.putString("redirect_uri", f_2.c("fb" + w_2.c() + "://authorize"))
                parameters.putString("app_id", w_2.c())
                // The state is a random 100-bit number written in base 32. That gives at most 20
                // digits, since each digit holds 5 bits.
                parameters.putString("state", helper.c)

                if (w_2.l) {
                    i7.b_2.b(e_2.a(parameters, "share_referral"))
                }

                val intent = Intent(fragment.activity, CustomTabMainActivity::class.java)
                intent.putExtra("CustomTabMainActivity.extra_action", "share_referral")
                intent.putExtra("CustomTabMainActivity.extra_params", parameters)
                // Resolve the Chrome package again if it is no longer set
                if (helper.b == null) {
                    helper.b = f_2.a()
                }
                intent.putExtra("CustomTabMainActivity.extra_chromePackage", helper.b)
                // Request code 1 is the only code that onActivityResult handles.
                fragment.startActivityForResult(intent, 1)

                didLaunch = true
            }
        }
        if (!didLaunch) {
            val errorData = Intent()
            errorData.putExtra(
                "error_message",
                "Failed to open Referral dialog: Chrome custom tab could not be started. "+
                        "Please make sure internet permission is granted and Chrome is installed")
            // The result is set and the activity finished only while the fragment is still added.
            if (fragment.isAdded) {
                fragment.activity?.run {
                    setResult(Activity.RESULT_CANCELED, errorData)
                    finish()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val helper = helper
        // This starts as the tab's own code and changes to RESULT_CANCELED only when the state
        // does not match.
        var successfulResultCode = resultCode

        if (requestCode == 1) {
            if (data != null) {
                val url = data.getStringExtra("CustomTabMainActivity.extra_url")
                // If the intent is null or the URL lacks the redirect prefix, the original data
                // and code are passed back unchanged.
                if (url != null && url.startsWith(f_2.c("fb" + w_2.c() + "://authorize"))) {
                    val urlData = h0_2.F(Uri.parse(url).query)
                    var successfulChallengeString = true
                    // If no state was stored, the check is skipped and the result counts as valid.
                    if (helper.c != null) {
                        val expectedChallengeString = urlData.getString("state")
                        successfulChallengeString =
                            helper.c == expectedChallengeString
                        // The state is cleared after one comparison, so a later result cannot
                        // match it again.
                        helper.c = null
                    }

                    if (successfulChallengeString) {
                        data.putExtras(urlData)
                    } else {
                        data.putExtra(
                            "error_message",
                            "The referral response was missing a valid challenge string.")
                        successfulResultCode = Activity.RESULT_CANCELED
                    }
                }
            }
            val fragment = helper.a
            if (fragment.isAdded) {
                fragment.activity?.run {
                    setResult(successfulResultCode, data)
                    finish()
                }
            }
        }
    }
}
