/*
 * Exposes the firebase_database DatabaseReference without a qualifier and returns whatever Koin
 * yields for that name.
 */
package app.di2

import com.google.firebase.database.DatabaseReference

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val FirebaseDatabaseLookupDefinition: Definition<DatabaseReference> = {
    get<DatabaseReference>(qualifier = named("firebase_database"))
}
