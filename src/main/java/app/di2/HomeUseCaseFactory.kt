/*
 * Builds a ReorderedSectionsCallback from a playlist request, app preferences and the live
 * components extractor. Being internal, this factory is visible only inside its own module.
 */
package app.di2

import analytics2.LiveComponentsExtractor
import app.feed.ReorderedSectionsCallback
import app.remote.AppPreferences
import app.remote.PlaylistListRequest
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object HomeUseCaseFactory : (Scope, ParametersHolder) -> ReorderedSectionsCallback {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ReorderedSectionsCallback {
        return ReorderedSectionsCallback(
            repository = scope.get<PlaylistListRequest>(),
            sharedPreferences = scope.get<AppPreferences>(),
            componentsManager = scope.get<LiveComponentsExtractor>()
        )
    }
}
