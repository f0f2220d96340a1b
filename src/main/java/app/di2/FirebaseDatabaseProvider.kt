package app.di2

import com.google.firebase.database.DatabaseReference
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

object FirebaseDatabaseProvider : (Scope, ParametersHolder) -> DatabaseReference {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DatabaseReference {
        // The qualifier is named("firebase_database"); the reference is
        // returned as is, with no child path.
        val database = scope.get<DatabaseReference>(named("firebase_database"))
        return database
    }
}
