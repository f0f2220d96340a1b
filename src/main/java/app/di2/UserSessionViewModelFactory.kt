/*
 * Builds a PrivacyPreferencesViewModel around one dependency that Koin resolves from the scope by
 * its constructor parameter's type.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.privacy.model.PrivacyPreferencesViewModel

internal object UserSessionViewModelFactory : Function2<Scope, ParametersHolder, PrivacyPreferencesViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PrivacyPreferencesViewModel
            = PrivacyPreferencesViewModel(p1.get())
}
