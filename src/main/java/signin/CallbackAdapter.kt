/*
 * Adapts Facebook's login callback to a LoginResult lambda. A successful login passes its access
 * token to presenter.requestProfile along with the same callback. Errors and cancellations both
 * report Cancelled.
 */
package signin

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult as FacebookLoginResult

class CallbackAdapter(val presenter: LoginHelper, val callback: (LoginResult) -> Unit): FacebookCallback<FacebookLoginResult> {
    override fun onSuccess(loginResult: FacebookLoginResult) {
        presenter.requestProfile(loginResult.accessToken, callback)
    }

    override fun onError(exception: FacebookException) {
        callback.invoke(LoginResult.Cancelled.INSTANCE)
    }

    override fun onCancel() {
        callback.invoke(LoginResult.Cancelled.INSTANCE)
    }
}
