/*
 * Builds a RegisterViewModel from seven dependencies resolved from the Koin scope by type. Because
 * the arguments are named, a new constructor parameter only needs a matching named argument here,
 * and a missing definition fails when it is resolved.
 */
package app.di2

import com.nordetor.radio.presentation.register.RegisterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RegisterStepViewModelFactory : Function2<Scope, ParametersHolder, RegisterViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RegisterViewModel
            = RegisterViewModel(
            register = p1.get(),
            validationMail = p1.get(),
            validationEmpty = p1.get(),
            getSharedPreferences = p1.get(),
            sendMail = p1.get(),
            validationPassword = p1.get(),
            analyticsManager = p1.get())
}
