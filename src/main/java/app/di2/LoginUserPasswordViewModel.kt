/*
 * Assembles a LoginViewModel for Koin from seven dependencies resolved out of the requesting
 * scope: an email validator and blank checker, login and mail-sending presenters, preference
 * access and analytics.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.auth3.LoginPresenter
import app.auth3.SendMailPresenter
import app.feed.PreferencesManager
import app.validation.BlankChecker
import app.validation.EmailValidator
import com.nordetor.radio.presentation.login.loginuserpassword.LoginViewModel
import preferences.PreferencesListCallback
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object LoginUserPasswordViewModel : (Scope, ParametersHolder) -> LoginViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): LoginViewModel {
        // Resolution happens left to right in constructor order; if any of the seven types lacks a
        // Koin definition, the call throws and no view model is built.
        return LoginViewModel(p1.get<EmailValidator>(), p1.get<BlankChecker>(),
                p1.get<LoginPresenter>(), p1.get<SendMailPresenter>(),
                p1.get<PreferencesListCallback>(),
                p1.get<PreferencesManager>(), p1.get<AnalyticsTracker>())
    }
}
