/*
 * Hands back the DatabaseReference registered as firebase_database, so lookups by type alone reach
 * it.
 */
package app.di2

import com.google.firebase.database.DatabaseReference

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val FirebaseDatabaseReferenceDefinition: Definition<DatabaseReference> = {
    get<DatabaseReference>(qualifier = named("firebase_database"))
}
