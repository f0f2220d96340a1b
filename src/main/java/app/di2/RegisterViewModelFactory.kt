/*
 * Builds a ScreenCompleteViewModel from six dependencies resolved by type from the Koin scope:
 * validateEmpty, login, sendMail, getSharedPreferences, register and analyticsManager.
 * RegisterViewModel is built by RegisterStepViewModelFactory instead.
 */
package app.di2

import com.nordetor.radio.presentation.register.ScreenCompleteViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RegisterViewModelFactory : Function2<Scope, ParametersHolder, ScreenCompleteViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ScreenCompleteViewModel
            = ScreenCompleteViewModel(
            validateEmpty = p1.get(),
            login = p1.get(),
            sendMail = p1.get(),
            getSharedPreferences = p1.get(),
            register = p1.get(),
            analyticsManager = p1.get())
}
