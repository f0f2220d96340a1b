/*
 * Derives the reference to the "settings" child of the DatabaseReference qualified
 * "firebase_database"; child() only builds a path and reads nothing.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object SettingsRefDefinition : (Scope, ParametersHolder) -> DatabaseReference {
    override fun invoke(scope: Scope, params: ParametersHolder): DatabaseReference {
        return scope.get<DatabaseReference>(named("firebase_database"))
            .child("settings")
    }
}
