/*
 * Builds a ConfigLoader over the DatabaseReference bound as number_of_programs_rep, the same
 * qualifier that the CachedFetch definition uses.
 */
package app.di2

import com.google.firebase.database.DatabaseReference

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import app.remote.ConfigLoader

val NumberOfProgramsCountDefinition: Definition<ConfigLoader> = {
    val ref = get<DatabaseReference>(qualifier = named("number_of_programs_rep"))
    ConfigLoader(ref)
}
