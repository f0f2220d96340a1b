package app.di2

import app.remote.NotificationsLoader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

/**
 * NotificationsLoader reads below the countries node that "stations_ref" names, from the stored country
 * position on.
 */
object StationsSourceFactory : (Scope, ParametersHolder) -> NotificationsLoader {
    override fun invoke(p1: Scope, p2: ParametersHolder): NotificationsLoader {
        return NotificationsLoader(p1.get(), p1.get(named("stations_ref")))
    }
}
