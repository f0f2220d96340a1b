package signin

import i7.a0_2
import k6.q
import k6.s

/**
 * Both error and cancel report Cancelled; only success requests the profile.
 */
class CallbackAdapter(val presenter: LoginHelper, val callback: (LoginResult) -> Unit): q<a0_2> {
    override fun b(loginResult: a0_2) {
        presenter.requestProfile(loginResult.a, callback)
    }

    override fun a(exception: s) {
        callback.invoke(LoginResult.Cancelled)
    }

    override fun onCancel() {
        callback.invoke(LoginResult.Cancelled)
    }
}
