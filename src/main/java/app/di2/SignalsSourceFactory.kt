/*
 * Koin definition that builds ItemListLoader from the instance bound under "signals_ref"; the
 * lookup fails if nothing is bound under that qualifier.
 */
package app.di2

import app.remote.ItemListLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

object SignalsSourceFactory : (Scope, ParametersHolder) -> ItemListLoader {
    override fun invoke(p1: Scope, p2: ParametersHolder): ItemListLoader {
        return ItemListLoader(p1.get(named("signals_ref")))
    }
}
