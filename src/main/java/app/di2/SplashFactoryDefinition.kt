/*
 * Gives Koin a ConfigFetch bound to the DatabaseReference held under splash_ref;
 * SplashViewModelFactoryDefinition resolves a ConfigFetch by type, which this definition can
 * supply.
 */
package app.di2

import app.remote.ConfigFetch
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object SplashFactoryDefinition : (Scope, ParametersHolder) -> ConfigFetch {
    override fun invoke(scope: Scope, params: ParametersHolder): ConfigFetch {
        val databaseReference = scope.get<DatabaseReference>(named("splash_ref"))

        return ConfigFetch(
            ref = databaseReference
        )
    }
}
