package app.di2

import com.nordetor.radio.presentation.home.live.LiveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LiveViewModelDefinition : (Scope, ParametersHolder) -> LiveViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): LiveViewModel {
        // Each unqualified lookup resolves by the constructor parameter it fills.
        return LiveViewModel(p1.get(), p1.get(), p1.get(), p1.get(), p1.get())
    }
}
