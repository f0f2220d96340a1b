package app.di2

import app.galrerel.model.CompassTracker
import app.remote.AppPreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidContext

internal object PoRepositoryProvider : (Scope, ParametersHolder) -> CompassTracker {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CompassTracker {
        val preferences = scope.get<AppPreferences>()
        // Context comes from scope.androidContext(), not a typed scope lookup;
        // CompassTracker takes preferences first, then that context.
        val context = scope.androidContext()
        return CompassTracker(preferences, context)
    }
}
