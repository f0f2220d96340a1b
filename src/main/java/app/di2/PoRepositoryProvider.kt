package app.di2

import app.di.DiParameters
import app.di.DiScope
import app.galrerel.model.CompassTracker
import app.remote.AppPreferences
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object PoRepositoryProvider : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        val preferences = scope.get<AppPreferences>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AppPreferences::class.java),
            null
        )
        // Context comes from AndroidContexts.getContext(scope), not a typed scope lookup;
        // CompassTracker takes preferences first, then that context.
        val context = app.context.AndroidContexts.getContext(scope)
        return CompassTracker(preferences, context)
    }
}
