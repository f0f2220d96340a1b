package app.di2

import app.favourites.FavouritesManager
import di.parameter.DiParameters
import di.scope.DiScope

object UserSessionSingle: Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // All four dependencies are unqualified, so each type needs one unambiguous binding.
        return FavouritesManager(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
