/*
 * Returns the settings/brand child of the database reference that Koin holds under the
 * "firebase_database" qualifier. Building the child reference reads no data from the database.
 */
package app.di2

import com.google.firebase.database.DatabaseReference
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

internal object BrandSettingsProvider : Function2<Scope, ParametersHolder, DatabaseReference> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DatabaseReference
            = p1.get<DatabaseReference>(qualifier = qualifier("firebase_database")).child("settings/brand")
}
