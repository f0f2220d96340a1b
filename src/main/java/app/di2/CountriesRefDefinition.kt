/*
 * Returns the child at settings/brand/countries/ of the firebase_database reference, a different
 * node from the brand/countries path that BrandCountriesRefDefinition returns from the same root.
 */
package app.di2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object CountriesRefDefinition : (Scope, ParametersHolder) -> DatabaseReference {
    override fun invoke(scope: Scope, params: ParametersHolder): DatabaseReference {
        val databaseReference = scope.get<DatabaseReference>(named("firebase_database"))

        return databaseReference.child("settings/brand/countries/")
    }
}
