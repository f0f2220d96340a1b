package app.di2

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * A third definition that returns the same "firebase_database" instance unchanged.
 */
val FirebaseDatabaseReferenceDefinition: Definition<re.e_2> = {
    get<re.e_2>(qualifier = named("firebase_database"))
}
