package app.di2

import app.di.DiParameters
import app.di.DiScope
import repository.RepositoryHolder
import app.splash2.SplashResponseCallback
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object QkPresenterFactory : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        // The variable named config holds a SplashResponseCallback, which is the only
        // RepositoryHolder argument.
        val config = scope.get<SplashResponseCallback>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SplashResponseCallback::class.java),
            null
        )
        return RepositoryHolder(config)
    }
}
