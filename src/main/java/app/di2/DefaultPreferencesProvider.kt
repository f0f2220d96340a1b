/*
 * Opens a SharedPreferences file in Context.MODE_PRIVATE, so only this app can read it. The file
 * is opened through the application context of the Android context that Koin was started with.
 */
package app.di2

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefaultPreferencesProvider : Function2<Scope, ParametersHolder, SharedPreferences> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SharedPreferences
            = p1.androidContext().applicationContext.getSharedPreferences("", Context.MODE_PRIVATE)
}
