package app.di2

import app.result.OneShotLiveData
import di.parameter.DiParameters
import di.scope.DiScope

object FavoritesRepositoryFactory: Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // OneShotLiveData receives one scope-resolved dependency, matched by parameter type.
        return OneShotLiveData(p1.get())
    }
}
