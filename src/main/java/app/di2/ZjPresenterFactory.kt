package app.di2

import app.garvario.GarvaRioRepository
import app.consent2.SecondRepCallbackLiveData
import app.di.DiParameters
import app.di.DiScope
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Wraps the scope's GarvaRioRepository in a SecondRepCallbackLiveData; a new wrapper is built on
 * each invocation.
 */
object ZjPresenterFactory : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        val repository = scope.get<GarvaRioRepository>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(GarvaRioRepository::class.java),
            null
        )
        return SecondRepCallbackLiveData(repository)
    }
}
