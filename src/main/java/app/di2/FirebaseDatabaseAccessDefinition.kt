package app.di2

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * Returns the "firebase_database" instance unchanged, with the same body as the Lookup and
 * Reference definitions.
 */
val FirebaseDatabaseAccessDefinition: Definition<re.e_2> = {
    get<re.e_2>(qualifier = named("firebase_database"))
}
