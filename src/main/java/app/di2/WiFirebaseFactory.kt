/*
 * Creates a CountryListFetch from the DatabaseReference bound as "firebase_database", the same
 * qualifier the avatar and singleton providers read, with no child path applied.
 */
package app.di2

import com.google.firebase.database.DatabaseReference
import app.remote.CountryListFetch
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

object WiFirebaseFactory : (Scope, ParametersHolder) -> CountryListFetch {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CountryListFetch {
        val database = scope.get<DatabaseReference>(named("firebase_database"))
        return CountryListFetch(database)
    }
}
