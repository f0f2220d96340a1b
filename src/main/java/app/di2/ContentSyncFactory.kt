package app.di2

import app.splash2.SplashResponseCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/** The splash data source: the splash image node, the preferences and the splash confirmation service. */
object ContentSyncFactory : (Scope, ParametersHolder) -> SplashResponseCallback {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        SplashResponseCallback(scope.get(named("splash_ref")), scope.get(), scope.get())
}
