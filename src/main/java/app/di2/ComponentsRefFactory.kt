/*
 * Builds an ArrayListLoader around the dependency that Koin holds under the "components_ref"
 * qualifier. The dependency's type is inferred from the loader's constructor parameter.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import app.remote.ArrayListLoader

internal object ComponentsRefFactory : Function2<Scope, ParametersHolder, ArrayListLoader> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ArrayListLoader
            = ArrayListLoader(p1.get(qualifier = qualifier("components_ref")))
}
