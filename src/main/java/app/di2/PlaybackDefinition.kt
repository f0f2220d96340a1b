/*
 * Builds a HeaderSectionsCallback from the scope's FilteredListLoader, AppPreferences and
 * LiveComponentsExtractor, passed in that order; the object is internal to this Kotlin module.
 */
package app.di2

import analytics2.LiveComponentsExtractor
import app.feed.HeaderSectionsCallback
import app.remote.AppPreferences
import app.remote.FilteredListLoader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object PlaybackDefinition : (Scope, ParametersHolder) -> HeaderSectionsCallback {
    override fun invoke(scope: Scope, params: ParametersHolder): HeaderSectionsCallback {
        return HeaderSectionsCallback(scope.get<FilteredListLoader>(),
            scope.get<AppPreferences>(),
            scope.get<LiveComponentsExtractor>())
    }
}
