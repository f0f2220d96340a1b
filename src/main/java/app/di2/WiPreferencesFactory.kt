package app.di2

import app.di.DiParameters
import app.di.DiScope
import app.firebase.DatabaseReference
import app.feed.PreferencesManager
import app.imageloader.ImageUtils
import app.remote.ConsentAckFetch
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object WiPreferencesFactory : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        // Takes the DatabaseReference bound under "preferences_profile_ref", not an unnamed one.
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
        // ConsentAckFetch takes the profile reference first, then PreferencesManager, matching its
        // constructor.
        return ConsentAckFetch(database, preferencesManager)
    }
}
