package signin

import android.content.Intent
import androidx.appcompat.app.c_2
import androidx.fragment.app.p_2
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.b_2
import com.google.android.gms.common.internal.o_2
import com.prisaradio.replicapp.loscuarenta.R
import ta.g
import ua.h_2
import xb.l_2

class GoogleSignInActivity : c_2() {

    var signInClient: ta.a_2? = null
    lateinit var listenerManager: (LoginResult) -> Unit

    fun startSignIn(activity: p_2?, listener: (LoginResult) -> Unit) {
        // A null activity does nothing, and the listener is never stored or called.
        activity?.let {
            // Sign-in options based on the defaults, requesting an ID token for the configured client id
            val defaultOptions = GoogleSignInOptions.q
            HashSet<Scope>()
            HashMap<Any, Any>()
            o_2.h(defaultOptions)
            val scopes = HashSet(defaultOptions.g)
            val serverAuthCodeRequested = defaultOptions.j
            val forceCodeForRefreshToken = defaultOptions.k
            val account = defaultOptions.h
            val hostedDomain = defaultOptions.m
            val extensions = GoogleSignInOptions.n0(defaultOptions.n)
            val logSessionId = defaultOptions.o
            val clientId = it.getString(R.string.google_signin_token_id)
            o_2.e(clientId)
            val existingClientId = defaultOptions.l
            // Fails when the defaults already carry a server client id different from the string
            // resource.
            o_2.a("two different server client ids provided",
                existingClientId == null || existingClientId == clientId)
            scopes.add(GoogleSignInOptions.r)
            // Scope t is dropped whenever u is present.
            if (scopes.contains(GoogleSignInOptions.u)) {
                val liteScope = GoogleSignInOptions.t
                if (scopes.contains(liteScope)) {
                    scopes.remove(liteScope)
                }
            }
            // Scope r was added above, so scopes is never empty here and s is always added.
            if (account == null || !scopes.isEmpty()) {
                scopes.add(GoogleSignInOptions.s)
            }
            val signInOptions = GoogleSignInOptions(3, ArrayList(scopes), account, true, serverAuthCodeRequested,
                forceCodeForRefreshToken, clientId, hostedDomain, extensions, logSessionId)

            // Must be set before the sign-in screen returns, because onActivityResult invokes it
            // unguarded.
            listenerManager = listener

            val client = ta.a_2(it, signInOptions)
            signInClient = client

            val applicationContext = client.applicationContext
            val mode = g.a[client.c() - 1]
            val intent: Intent
            when (mode) {
                1 -> {
                    val apiOptions = client.apiOptions
                    h_2.a.a("getFallbackSignInIntent()")
                    intent = h_2.a(applicationContext, apiOptions)
                    intent.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
                }
                2 -> intent = h_2.a(applicationContext, client.apiOptions)
                else -> {
                    val apiOptions = client.apiOptions
                    h_2.a.a("getNoImplementationSignInIntent()")
                    intent = h_2.a(applicationContext, apiOptions)
                    intent.action = "com.google.android.gms.auth.NO_IMPL"
                }
            }

            it.startActivityForResult(intent, RC_SIGN_IN)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RC_SIGN_IN is handled; any other request code is ignored.
        if (requestCode == RC_SIGN_IN) {
            // Missing data or a missing account yields a result without an account; the status
            // extra is used when present.
            val result = if (data == null) {
                ta.b_2(null, Status.m)
            } else {
                val statusExtra = data.getParcelableExtra<Status>("googleSignInStatus")
                val accountExtra = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                if (accountExtra == null) {
                    ta.b_2(null, statusExtra ?: Status.m)
                } else {
                    ta.b_2(accountExtra, Status.k)
                }
            }
            val status = result.a
            // The account is kept only when status g is zero or negative.
            val signedInAccount = if (status.g <= 0) result.c else null
            val task = if (signedInAccount != null) {
                l_2.e(signedInAccount)
            } else {
                l_2.d(c0.a_2.e(status))
            }
            // A b_2 thrown by the task reports Cancelled; a null account reports nothing.
            try {
                val accountInfo = task.n(b_2::class.java) as GoogleSignInAccount?
                if (accountInfo != null) {
                    listenerManager.invoke(LoginResult.Failure(accountInfo.i, accountInfo.h, accountInfo.g))
                }
            } catch (e: b_2) {
                listenerManager.invoke(LoginResult.Cancelled)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: GoogleSignInActivity? = null

        private const val RC_SIGN_IN = 101

        /**
         * Creates a shared instance on the first call; later calls return it.
         */
        fun getInstance(): GoogleSignInActivity =
            instance ?: synchronized(this) {
                GoogleSignInActivity().also { instance = it }
            }
    }
}
