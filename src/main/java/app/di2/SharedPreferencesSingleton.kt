/*
 * Returns, unchanged, whatever SharedPreferences Koin resolves under the "shared_preferences"
 * qualifier, exposing it through this definition.
 */
package app.di2

import android.content.SharedPreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

object SharedPreferencesSingleton : (Scope, ParametersHolder) -> SharedPreferences {
    override fun invoke(p1: Scope, p2: ParametersHolder): SharedPreferences {
        val qualifier = named("shared_preferences")
        // The qualified definition must exist separately; Koin throws here otherwise.
        val sharedPreferences: SharedPreferences = p1.get<SharedPreferences>(qualifier)
        return sharedPreferences
    }
}
