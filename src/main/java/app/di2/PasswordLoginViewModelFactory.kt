/*
 * Builds a PasswordResetViewModel from four constructor arguments: resetPassword, validationMail,
 * validationEmpty and analyticsManager. Each is resolved from the Koin scope by its parameter
 * type.
 */
package app.di2

import com.nordetor.radio.presentation.login.password.PasswordResetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PasswordLoginViewModelFactory : Function2<Scope, ParametersHolder, PasswordResetViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PasswordResetViewModel
            = PasswordResetViewModel(
            resetPassword = p1.get(),
            validationMail = p1.get(),
            validationEmpty = p1.get(),
            analyticsManager = p1.get())
}
