/*
 * Builds a StationCallbackWithSet whose rep and repSet arguments are each resolved by type from
 * the Koin scope that invokes this factory.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.feed.StationCallbackWithSet

internal object StationCallbackWithSetFactory : Function2<Scope, ParametersHolder, StationCallbackWithSet> {
    override fun invoke(p1: Scope, p2: ParametersHolder): StationCallbackWithSet
            = StationCallbackWithSet(rep = p1.get(), repSet = p1.get())
}
