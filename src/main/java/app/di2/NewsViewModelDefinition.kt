package app.di2

import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.feed.ProgramCallback
import app.feed.SingleItemCallback
import app.auth.AuthTokenCallback
import com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailViewModel
import login.LoginRepository
import login.LoginUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object NewsViewModelDefinition : (Scope, ParametersHolder) -> TypeNewsDetailViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): TypeNewsDetailViewModel {
        // Argument order follows TypeNewsDetailViewModel's constructor: program callback,
        // preferences, auth token, login repository, login use case, single item, analytics.
        return TypeNewsDetailViewModel(
            scope.get<ProgramCallback>(), scope.get<PreferencesManager>(),
            scope.get<AuthTokenCallback>(), scope.get<LoginRepository>(),
            scope.get<LoginUseCase>(),
            scope.get<SingleItemCallback>(), scope.get<AnalyticsTracker>()
        )
    }
}
