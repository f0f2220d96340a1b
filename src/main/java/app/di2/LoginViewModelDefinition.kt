/*
 * Assembles a LoginRSViewModel from six dependencies, each looked up in the Koin scope by type
 * with no qualifier and no runtime parameters, then passed to the constructor by name.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.auth3.LoginPresenter
import app.feed.PreferencesManager
import app.related.RepositoryRequest
import com.nordetor.radio.presentation.login.loginrs.LoginRSViewModel
import preferences.PreferenceCallback
import preferences.PreferencesListCallback
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object LoginViewModelDefinition : (Scope, ParametersHolder) -> LoginRSViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): LoginRSViewModel {
        val loginPresenter = scope.get<LoginPresenter>()
        val preferencesCallback = scope.get<PreferenceCallback>()
        val playerRepository = scope.get<PreferencesManager>()
        val preferencesListCallback = scope.get<PreferencesListCallback>()
        val getFavoriteUseCase = scope.get<RepositoryRequest>()
        val analyticsTracker = scope.get<AnalyticsTracker>()

        // Several locals differ from their targets: the PreferenceCallback becomes attachRS, the
        // PreferencesManager getSharedPreferences and the RepositoryRequest
        // observeIsLoginRequired.
        return LoginRSViewModel(
            login = loginPresenter,
            attachRS = preferencesCallback,
            getSharedPreferences = playerRepository,
            preferences = preferencesListCallback,
            observeIsLoginRequired = getFavoriteUseCase,
            analyticsManager = analyticsTracker
        )
    }
}
