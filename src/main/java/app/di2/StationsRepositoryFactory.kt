package app.di2

import app.di.DiParameters
import app.di.DiScope
import app.firebase.DatabaseReference
import app.imageloader.ImageUtils
import app.remote.AppPreferences
import app.remote.SettingsStore
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object StationsRepositoryFactory : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        val preferences = scope.get<AppPreferences>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AppPreferences::class.java),
            null
        )
        // Takes the reference bound under "stations_ref", not "firebase_database".
        val database = scope.get<DatabaseReference>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DatabaseReference::class.java),
            ImageUtils.createName("stations_ref")
        )
        // SettingsStore takes preferences first, then the stations reference.
        return SettingsStore(preferences, database)
    }
}
