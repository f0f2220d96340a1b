/*
 * Builds a SingleFetch over the DatabaseReference that Koin holds under the qualifier brand_ref.
 */
package app.di2

import com.google.firebase.database.DatabaseReference

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import app.remote.SingleFetch

val BrandRepositoryDefinition: Definition<SingleFetch> = {
    val ref = get<DatabaseReference>(qualifier = named("brand_ref"))
    SingleFetch(ref)
}
