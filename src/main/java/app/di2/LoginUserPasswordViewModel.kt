package app.di2

import analytics2.AnalyticsTracker
import app.auth3.LoginPresenter
import app.auth3.SendMailPresenter
import app.feed.PreferencesManager
import app.validation.BlankChecker
import app.validation.EmailValidator
import com.nordetor.radio.presentation.login.loginuserpassword.LoginViewModel
import preferences.PreferencesListCallback

/**
 * Seven dependencies, each requested by class with a null qualifier. p2 is not read, so nothing
 * supplied at call time reaches LoginViewModel.
 */
object LoginUserPasswordViewModel : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return LoginViewModel(p1.a(null, EmailValidator::class, null), p1.a(null, BlankChecker::class, null),
                p1.a(null, LoginPresenter::class, null), p1.a(null, SendMailPresenter::class, null),
                p1.a(null, PreferencesListCallback::class, null),
                p1.a(null, PreferencesManager::class, null), p1.a(null, AnalyticsTracker::class, null))
    }
}
