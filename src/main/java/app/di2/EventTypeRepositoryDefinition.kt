/*
 * Builds a FeatureFetch over the DatabaseReference bound as type_event_rep, which is resolved from
 * Koin each time this definition runs.
 */
package app.di2

import com.google.firebase.database.DatabaseReference

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import app.remote.FeatureFetch

val EventTypeRepositoryDefinition: Definition<FeatureFetch> = {
    val ref = get<DatabaseReference>(qualifier = named("type_event_rep"))
    FeatureFetch(ref)
}
