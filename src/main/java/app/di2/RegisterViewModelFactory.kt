package app.di2

import com.nordetor.radio.presentation.register.ScreenCompleteViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds ScreenCompleteViewModel. Each argument is resolved by type, so each needs exactly one
 * matching unqualified definition.
 */
internal object RegisterViewModelFactory : Function2<Scope, ParametersHolder, ScreenCompleteViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ScreenCompleteViewModel
            = ScreenCompleteViewModel(
            validator = p1.get(),
            loginUsecase = p1.get(),
            sendMailUsecase = p1.get(),
            preferencesManager = p1.get(),
            preferenceUpdateCallback = p1.get(),
            analyticsTracker = p1.get())
}
