/*
 * Wraps the SharedPreferences bound under "old_app_preferences" in a new PrefsEditor.
 */
package app.di2

import android.content.SharedPreferences
import app.remote.PrefsEditor
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

object OldPreferencesFactory : (Scope, ParametersHolder) -> PrefsEditor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PrefsEditor {
        // Without the qualifier, get would resolve the unnamed SharedPreferences definition
        // instead of this one.
        val sharedPreferences = scope.get<SharedPreferences>(named("old_app_preferences"))
        return PrefsEditor(sharedPreferences)
    }
}
