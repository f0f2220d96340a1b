/*
 * Returns the settings/walkthrough child of the database reference Koin holds under the
 * "firebase_database" qualifier. Like the brand and constants providers, it reads no data itself.
 */
package app.di2

import com.google.firebase.database.DatabaseReference
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

internal object WalkthroughSettingsProvider : Function2<Scope, ParametersHolder, DatabaseReference> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DatabaseReference
            = p1.get<DatabaseReference>(qualifier = qualifier("firebase_database")).child("settings/walkthrough")
}
