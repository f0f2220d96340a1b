/*
 * Builds a CountryGateLiveData from four dependencies resolved from the Koin scope by type. They
 * are passed as named arguments, so each binding stays correct whatever the constructor's
 * parameter order.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.consent2.CountryGateLiveData

internal object CountryGateLiveDataFactory : Function2<Scope, ParametersHolder, CountryGateLiveData> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CountryGateLiveData
            = CountryGateLiveData(
            globalRep = p1.get(),
            countryRep = p1.get(),
            getSharedPreferences = p1.get(),
            interceptor = p1.get())
}
