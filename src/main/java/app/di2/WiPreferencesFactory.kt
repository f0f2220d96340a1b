/*
 * Creates a ConsentAckFetch from the "preferences_profile_ref" DatabaseReference and the scope's
 * PreferencesManager, the same two inputs MapLoader receives, and produces a new object per call.
 */
package app.di2

import com.google.firebase.database.DatabaseReference
import app.feed.PreferencesManager
import app.remote.ConsentAckFetch
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

object WiPreferencesFactory : (Scope, ParametersHolder) -> ConsentAckFetch {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConsentAckFetch {
        // If nothing is bound under this qualifier, get throws before ConsentAckFetch is built.
        val database = scope.get<DatabaseReference>(named("preferences_profile_ref"))
        val preferencesManager = scope.get<PreferencesManager>()
        return ConsentAckFetch(database, preferencesManager)
    }
}
