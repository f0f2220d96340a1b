package app.di2

import app.di.DiParameters
import app.di.DiScope
import register.PreferencesRepository
import register.RegisterService
import app.remote.AppPreferences
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Builds a PreferencesRepository from RegisterService and AppPreferences, both looked up without a
 * name. Argument order is service, then preferences.
 */
object QjFactory : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        val service = scope.get<RegisterService>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RegisterService::class.java),
            null
        )
        val preferences = scope.get<AppPreferences>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AppPreferences::class.java),
            null
        )
        return PreferencesRepository(service, preferences)
    }
}
