package app.di2

import com.nordetor.radio.presentation.profile.mydata.personaldata.password.PasswordChangeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PasswordChangeViewModelDefinition : (Scope, ParametersHolder) -> PasswordChangeViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): PasswordChangeViewModel {
        // Each unqualified lookup resolves by the constructor parameter it fills.
        return PasswordChangeViewModel(p1.get(), p1.get())
    }
}
