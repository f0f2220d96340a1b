/*
 * Returns a reference to the brand/countries node under the DatabaseReference that Koin holds with
 * the firebase_database qualifier.
 */
package app.di2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object BrandCountriesFirebaseFetcher : (Scope, ParametersHolder) -> DatabaseReference {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): DatabaseReference {
        // scope.get throws if no DatabaseReference is defined with this qualifier, so the lookup
        // fails instead of returning null.
        val databaseReference: DatabaseReference = scope.get<DatabaseReference>(named("firebase_database"))
        return databaseReference.child("brand/countries")
    }
}
