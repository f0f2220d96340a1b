/*
 * Returns the DatabaseReference qualified "firebase_database" unchanged, so this definition adds
 * no child path, unlike SettingsRefDefinition.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object FirebaseDatabaseRefDefinition : (Scope, ParametersHolder) -> DatabaseReference {
    override fun invoke(scope: Scope, params: ParametersHolder): DatabaseReference {
        return scope.get<DatabaseReference>(named("firebase_database"))
    }
}
