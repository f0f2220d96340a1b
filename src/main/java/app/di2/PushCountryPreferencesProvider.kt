/*
 * Opens the private SharedPreferences file named KEY_PUSH_COUNTRY_ENABLED through the application
 * context. Android returns the same instance for the same file name within a process, so other
 * code opening this name shares its values.
 */
package app.di2

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PushCountryPreferencesProvider : Function2<Scope, ParametersHolder, SharedPreferences> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SharedPreferences
            = p1.androidContext().applicationContext.getSharedPreferences("KEY_PUSH_COUNTRY_ENABLED", Context.MODE_PRIVATE)
}
