/*
 * Builds a CachedFetch over the number_of_programs_rep DatabaseReference, which ConfigLoader is
 * also built on.
 */
package app.di2

import com.google.firebase.database.DatabaseReference

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import app.remote.CachedFetch

val NumberOfProgramsRepositoryDefinition: Definition<CachedFetch> = {
    val ref = get<DatabaseReference>(qualifier = named("number_of_programs_rep"))
    CachedFetch(ref)
}
