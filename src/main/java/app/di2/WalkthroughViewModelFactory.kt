package app.di2

import com.nordetor.radio.presentation.walkthrough.WalkThroughViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * All three constructor dependencies come from the scope by type. Any unregistered one throws.
 */
object WalkthroughViewModelFactory : Function2<Scope, DefinitionParameters, WalkThroughViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        WalkThroughViewModel(scope.get(),scope.get(),scope.get())
}
