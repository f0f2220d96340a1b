/*
 * Yields the Firebase DatabaseReference for the nested brand/countries path under the root
 * reference that Koin holds with the firebase_database qualifier.
 */
package app.di2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object BrandCountriesRefDefinition : (Scope, ParametersHolder) -> DatabaseReference {
    override fun invoke(scope: Scope, params: ParametersHolder): DatabaseReference {
        val databaseReference = scope.get<DatabaseReference>(named("firebase_database"))

        return databaseReference.child("brand/countries")
    }
}
