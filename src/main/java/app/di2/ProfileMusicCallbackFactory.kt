/*
 * Builds a ProfileMusicCallback whose repository and repSet arguments are both resolved by type
 * from the Koin scope that invokes this factory.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.feed.ProfileMusicCallback

internal object ProfileMusicCallbackFactory : Function2<Scope, ParametersHolder, ProfileMusicCallback> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileMusicCallback
            = ProfileMusicCallback(repository = p1.get(), repSet = p1.get())
}
