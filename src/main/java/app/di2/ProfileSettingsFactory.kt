/*
 * Builds a UserProfileRequest from two dependencies out of the Koin scope.
 */
package app.di2

import app.remote.UserProfileRequest
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

object ProfileSettingsFactory: (Scope, ParametersHolder) -> UserProfileRequest {
    override fun invoke(p1: Scope, p2: ParametersHolder): UserProfileRequest {
        // Only the first argument is qualified, with preferences_profile_ref; the second is
        // resolved by its parameter type alone.
        return UserProfileRequest(
            p1.get(qualifier = named("preferences_profile_ref")),
            p1.get()
        )
    }
}
