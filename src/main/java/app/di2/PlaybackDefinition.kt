package app.di2

import analytics2.LiveComponentsExtractor
import app.feed.HeaderSectionsCallback
import app.remote.AppPreferences
import app.remote.FilteredListLoader

object PlaybackDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        // Argument order is FilteredListLoader, AppPreferences, then LiveComponentsExtractor;
        // params is unused.
        return HeaderSectionsCallback(scope.a(null, FilteredListLoader::class, null),
            scope.a(null, AppPreferences::class, null),
            scope.a(null, LiveComponentsExtractor::class, null))
    }
}
