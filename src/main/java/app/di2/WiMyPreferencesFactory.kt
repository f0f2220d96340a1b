package app.di2

import app.di.DiParameters
import app.di.DiScope
import app.feed.PreferencesManager
import app.firebase.DatabaseReference
import app.imageloader.ImageUtils
import app.remote.MapLoader
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Same inputs as WiPreferencesFactory, the "preferences_profile_ref" reference and
 * PreferencesManager, but returns a MapLoader instead of ConsentAckFetch.
 */
object WiMyPreferencesFactory : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        // The name must match the one that reference is bound under.
        val database = scope.get<DatabaseReference>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DatabaseReference::class.java),
            ImageUtils.createName("preferences_profile_ref")
        )
        val preferencesManager = scope.get<PreferencesManager>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PreferencesManager::class.java),
            null
        )
        return MapLoader(database, preferencesManager)
    }
}
