/*
 * Builds the FakeSplashViewModel for Koin from twelve dependencies, all taken from the scope.
 */
package app.di2

import com.nordetor.radio.presentation.fakesplash.fakesplash.FakeSplashViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object FakeSplashViewModelFactory : (Scope, ParametersHolder) -> FakeSplashViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): FakeSplashViewModel {
        // Each get() infers its type from the constructor parameter in its position, so adding or
        // removing a parameter means adding or removing a get() here; a missing definition makes
        // creation fail.
        return FakeSplashViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
