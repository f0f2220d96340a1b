package app.di2

import com.nordetor.radio.presentation.register.RegisterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds RegisterViewModel from seven by-type lookups. Adding a constructor parameter also needs a
 * matching named argument here.
 */
internal object RegisterStepViewModelFactory : Function2<Scope, ParametersHolder, RegisterViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RegisterViewModel
            = RegisterViewModel(
            preferenceUpdateCallback = p1.get(),
            emailValidator = p1.get(),
            validator = p1.get(),
            preferencesManager = p1.get(),
            sendMailUsecase = p1.get(),
            registerUsecase = p1.get(),
            analyticsTracker = p1.get())
}
