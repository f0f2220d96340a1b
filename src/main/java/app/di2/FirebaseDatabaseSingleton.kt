/*
 * Hands back the DatabaseReference registered under the "firebase_database" qualifier unchanged,
 * with no child path applied and no new object built here.
 */
package app.di2

import com.google.firebase.database.DatabaseReference
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

object FirebaseDatabaseSingleton : (Scope, ParametersHolder) -> DatabaseReference {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DatabaseReference {
        return scope.get<DatabaseReference>(named("firebase_database"))
    }
}
