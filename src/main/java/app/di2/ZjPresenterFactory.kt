package app.di2

import app.garvario.GarvaRioRepository
import app.consent2.SecondRepCallbackLiveData
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Wraps the scope's GarvaRioRepository in a SecondRepCallbackLiveData; a new wrapper is built on
 * each invocation.
 */
object ZjPresenterFactory : (Scope, ParametersHolder) -> SecondRepCallbackLiveData {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SecondRepCallbackLiveData {
        val repository = scope.get<GarvaRioRepository>()
        return SecondRepCallbackLiveData(repository)
    }
}
