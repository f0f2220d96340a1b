/*
 * Returns the SharedPreferences that Koin already holds under the "old_app_shared_preferences"
 * qualifier. Resolution fails if no definition carries that qualifier.
 */
package app.di2

import android.content.SharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

internal object OldAppPreferencesProvider : Function2<Scope, ParametersHolder, SharedPreferences> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SharedPreferences
            = p1.get(qualifier = qualifier("old_app_shared_preferences"))
}
