/*
 * Runs Google sign-in and reports the outcome through a stored listener. startSignIn builds the
 * options, keeps the listener and client, and launches the sign-in intent from the given activity
 * with request code 101. onActivityResult then reads the account from the returned intent and
 * invokes the listener. The shared object from getInstance carries listenerManager between these
 * two calls. It must receive startSignIn before any matching onActivityResult, because the
 * lateinit listener is only assigned there.
 */
package signin

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.prisaradio.replicapp.loscuarenta.R

class GoogleSignInActivity : AppCompatActivity() {

    var signInClient: GoogleSignInClient? = null
    lateinit var listenerManager: (LoginResult) -> Unit

    /**
     * A null activity does nothing: no listener is stored and no intent is launched.
     */
    fun startSignIn(activity: FragmentActivity?, listener: (LoginResult) -> Unit) {
        activity?.let {
            // Sign-in options based on the defaults, requesting an ID token for the configured
            // client id and the e-mail.
            val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(it.getString(R.string.google_signin_token_id))
                .requestEmail()
                .build()

            // Stored before launching so the listener is in place when the result comes back.
            listenerManager = listener

            val client = GoogleSignIn.getClient(it, signInOptions)
            signInClient = client

            it.startActivityForResult(client.signInIntent, RC_SIGN_IN)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes pass through untouched.
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            // A failed sign-in reports Cancelled; a null account reports nothing. The account
            // travels as the e-mail, the ID token and the account id, the order loginByRS reads.
            try {
                val accountInfo = task.getResult(ApiException::class.java)
                if (accountInfo != null) {
                    listenerManager.invoke(LoginResult.Failure(accountInfo.email, accountInfo.idToken, accountInfo.id))
                }
            } catch (e: ApiException) {
                listenerManager.invoke(LoginResult.Cancelled.INSTANCE)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: GoogleSignInActivity? = null

        /**
         * Must match the code checked in onActivityResult.
         */
        private const val RC_SIGN_IN = 101

        fun getInstance(): GoogleSignInActivity =
            instance ?: synchronized(this) {
                instance ?: GoogleSignInActivity().also { instance = it }
            }
    }
}
