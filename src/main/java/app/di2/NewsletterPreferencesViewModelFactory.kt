/*
 * Creates a LiveViewModel for Koin, passing two dependencies that the scope resolves by the types
 * of the constructor's parameters; the parameters holder goes unused.
 */
package app.di2

import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.newsletter.LiveViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object NewsletterPreferencesViewModelFactory: (Scope, ParametersHolder) -> LiveViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): LiveViewModel {
        return LiveViewModel(
            p1.get(),
            p1.get()
        )
    }
}
