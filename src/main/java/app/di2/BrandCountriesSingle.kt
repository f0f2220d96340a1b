/*
 * Supplies a Firebase DatabaseReference for the brand/countries path, beneath the database
 * reference that Koin provides.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object BrandCountriesSingle: (Scope, ParametersHolder) -> DatabaseReference {
    override fun invoke(p1: Scope, p2: ParametersHolder): DatabaseReference {
        // The base reference must be registered under the firebase_database qualifier; child()
        // only derives a reference and reads no data.
        return p1.get<DatabaseReference>(qualifier = named("firebase_database")).child("brand/countries")
    }
}
