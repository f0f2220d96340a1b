/*
 * Returns the DatabaseReference qualified as firebase_database, so that it can be injected by type
 * without a qualifier.
 */
package app.di2

import com.google.firebase.database.DatabaseReference

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val FirebaseDatabaseAccessDefinition: Definition<DatabaseReference> = {
    get<DatabaseReference>(qualifier = named("firebase_database"))
}
