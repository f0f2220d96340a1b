/*
 * Builds a FavouritesManager for Koin from four dependencies, each resolved from the scope by the
 * type of the matching constructor parameter.
 */
package app.di2

import app.favourites.FavouritesManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object UserSessionSingle: (Scope, ParametersHolder) -> FavouritesManager {
    override fun invoke(p1: Scope, p2: ParametersHolder): FavouritesManager {
        return FavouritesManager(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
