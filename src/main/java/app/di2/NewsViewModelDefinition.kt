package app.di2

import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.feed.ProgramCallback
import app.feed.SingleItemCallback
import app.auth.AuthTokenCallback
import com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailViewModel
import login.LoginRepository
import login.LoginUseCase

object NewsViewModelDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        // Argument order follows TypeNewsDetailViewModel's constructor: program callback,
        // preferences, auth token, login repository, login use case, single item, analytics.
        return TypeNewsDetailViewModel(
            scope.a(null, ProgramCallback::class, null), scope.a(null, PreferencesManager::class, null),
            scope.a(null, AuthTokenCallback::class, null), scope.a(null, LoginRepository::class, null),
            scope.a(null, LoginUseCase::class, null),
            scope.a(null, SingleItemCallback::class, null), scope.a(null, AnalyticsTracker::class, null)
        )
    }
}
