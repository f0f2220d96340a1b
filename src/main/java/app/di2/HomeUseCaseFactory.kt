package app.di2

import analytics2.LiveComponentsExtractor
import app.feed.ReorderedSectionsCallback
import app.remote.AppPreferences
import app.remote.PlaylistListRequest

/**
 * Wires ReorderedSectionsCallback to PlaylistListRequest, AppPreferences and
 * LiveComponentsExtractor, each looked up by type from the scope.
 */
object HomeUseCaseFactory : (qw.b_2, nw.a_2) -> ReorderedSectionsCallback {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): ReorderedSectionsCallback {
        return ReorderedSectionsCallback(
            listRequest = scope.a(null, PlaylistListRequest::class, null),
            preferencesManager = scope.a(null, AppPreferences::class, null),
            liveComponentsExtractor = scope.a(null, LiveComponentsExtractor::class, null)
        )
    }
}
