package app.di2

import android.content.SharedPreferences
import app.di.DiParameters
import app.di.DiScope
import app.imageloader.ImageUtils
import app.remote.PrefsEditor
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object OldPreferencesFactory : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        // Reads the SharedPreferences bound under "old_app_preferences", not an unnamed binding,
        // and wraps it in a new PrefsEditor.
        val sharedPreferences = scope.get<SharedPreferences>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SharedPreferences::class.java),
            ImageUtils.createName("old_app_preferences")
        )
        return PrefsEditor(sharedPreferences)
    }
}
