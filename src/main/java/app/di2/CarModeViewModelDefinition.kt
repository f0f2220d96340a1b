package app.di2

import com.nordetor.radio.presentation.views.players.carmode.CarModeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CarModeViewModelDefinition : (Scope, ParametersHolder) -> CarModeViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): CarModeViewModel {
        // Each unqualified lookup resolves by the constructor parameter it fills.
        return CarModeViewModel(p1.get(), p1.get(), p1.get())
    }
}
