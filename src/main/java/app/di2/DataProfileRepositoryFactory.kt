/*
 * Builds a SettingsRequest from preferences resolved by type and from the reference Koin holds
 * under "data_profile_ref". ProfileSync gets the same qualified dependency in DataProfileFactory.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import app.remote.SettingsRequest

internal object DataProfileRepositoryFactory : Function2<Scope, ParametersHolder, SettingsRequest> {
    // The preferences manager is resolved before the database reference.
    override fun invoke(p1: Scope, p2: ParametersHolder): SettingsRequest
            = SettingsRequest(
            preferences = p1.get(),
            reference = p1.get(qualifier = qualifier("data_profile_ref")))
}
