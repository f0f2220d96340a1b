package app.di2

import analytics2.AnalyticsTracker
import app.auth3.LoginPresenter
import app.feed.PreferencesManager
import app.related.RepositoryRequest
import com.nordetor.radio.presentation.login.loginrs.LoginRSViewModel
import preferences.PreferenceCallback
import preferences.PreferencesListCallback

/**
 * Factory for LoginRSViewModel. Every invoke call builds a new view model from six collaborators
 * taken from scope; params is never read.
 */
object LoginViewModelDefinition : (qw.b_2, nw.a_2) -> LoginRSViewModel {
    override fun invoke(scope: qw.b_2, params: nw.a_2): LoginRSViewModel {
        // Each cast below throws ClassCastException on a wrong type and NullPointerException on
        // null, so a bad lookup stops construction here.
        val loginPresenter = scope.a(null, LoginPresenter::class, null) as LoginPresenter
        val preferencesCallback = scope.a(null, PreferenceCallback::class, null) as PreferenceCallback
        val playerRepository = scope.a(null, PreferencesManager::class, null) as PreferencesManager
        val preferencesListCallback = scope.a(null, PreferencesListCallback::class, null) as PreferencesListCallback
        val getFavoriteUseCase = scope.a(null, RepositoryRequest::class, null) as RepositoryRequest
        val analyticsTracker = scope.a(null, AnalyticsTracker::class, null) as AnalyticsTracker

        return LoginRSViewModel(
            loginPresenter = loginPresenter,
            updateUserUseCase = preferencesCallback,
            playerRepository = playerRepository,
            preferencesListCallback = preferencesListCallback,
            getFavoriteUseCase = getFavoriteUseCase,
            analyticsTracker = analyticsTracker
        )
    }
}
