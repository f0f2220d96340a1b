package app.di2

import analytics2.AnalyticsTracker
import app.di.DiParameters
import app.di.DiScope
import app.feed.PreferencesManager
import app.profile.ProfileDataLoader
import com.nordetor.radio.presentation.profile.mydata.MyDataViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Builds MyDataViewModel from three lookups, none of them named.
 */
object MyDataViewModelProvider : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        val profileDataLoader = scope.get<ProfileDataLoader>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ProfileDataLoader::class.java),
            null
        )
        val preferencesManager = scope.get<PreferencesManager>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PreferencesManager::class.java),
            null
        )
        val analyticsTracker = scope.get<AnalyticsTracker>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AnalyticsTracker::class.java),
            null
        )
        // Order differs from FoViewModelProvider: loader, preferences, then analytics tracker.
        // Keep it aligned with the MyDataViewModel constructor.
        return MyDataViewModel(profileDataLoader, preferencesManager, analyticsTracker)
    }
}
