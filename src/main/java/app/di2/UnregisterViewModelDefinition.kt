package app.di2

import com.nordetor.radio.presentation.profile.mydata.personaldata.unregister.UnregisterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UnregisterViewModelDefinition : (Scope, ParametersHolder) -> UnregisterViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): UnregisterViewModel {
        // Each unqualified lookup resolves by the constructor parameter it fills.
        return UnregisterViewModel(p1.get(), p1.get(), p1.get())
    }
}
