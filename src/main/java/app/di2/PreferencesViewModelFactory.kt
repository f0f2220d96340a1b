/*
 * Builds a PreferencesViewModel by resolving its four named arguments from the Koin scope by type.
 * Every invocation resolves them again, so whether instances are shared depends on how they were
 * registered.
 */
package app.di2

import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.PreferencesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PreferencesViewModelFactory : Function2<Scope, ParametersHolder, PreferencesViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PreferencesViewModel
            = PreferencesViewModel(
            observeConstants = p1.get(),
            getSharedPreferences = p1.get(),
            analyticsManager = p1.get(),
            player = p1.get())
}
