package app.di2

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * Same as FirebaseDatabaseAccessDefinition: returns the "firebase_database" instance unchanged.
 */
val FirebaseDatabaseLookupDefinition: Definition<re.e_2> = {
    get<re.e_2>(qualifier = named("firebase_database"))
}
