package app.di2

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The preferences file behind "old_app_shared_preferences", which "preferences" (AppPreferences)
 * re-exposes. The code names no file for it, so the file takes the qualifier's name.
 */
internal object BrandCountriesProvider : Function2<Scope, ParametersHolder, SharedPreferences> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SharedPreferences
            = p1.androidContext().applicationContext.getSharedPreferences("old_app_shared_preferences", Context.MODE_PRIVATE)
}
