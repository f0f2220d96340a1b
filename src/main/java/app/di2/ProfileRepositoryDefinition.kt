/*
 * Builds a TokenRequest from the Firebase reference qualified "preferences_profile_ref" and the
 * scope's PreferencesManager. It passes them reference first and preferences second, matching the
 * constructor.
 */
package app.di2

import app.feed.PreferencesManager
import app.remote.TokenRequest
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object ProfileRepositoryDefinition : (Scope, ParametersHolder) -> TokenRequest {
    override fun invoke(scope: Scope, params: ParametersHolder): TokenRequest {
        val ref: DatabaseReference = scope.get<DatabaseReference>(named("preferences_profile_ref"))
        val prefs: PreferencesManager = scope.get<PreferencesManager>()
        return TokenRequest(ref, prefs)
    }
}
