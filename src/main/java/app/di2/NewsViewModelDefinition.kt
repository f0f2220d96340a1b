/*
 * Assembles a TypeNewsDetailViewModel from seven dependencies resolved from the Koin scope. They
 * cover program and single-item callbacks, preferences, the auth token, news-detail and
 * related-news requests, and analytics.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.feed.ProgramCallback
import app.feed.SingleItemCallback
import app.auth.AuthTokenCallback
import com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailViewModel
import app.news.NewsDetailRequest
import app.news.RelatedNewsRequest
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object NewsViewModelDefinition : (Scope, ParametersHolder) -> TypeNewsDetailViewModel {
    /**
     * Each scope.get resolves by type alone, so every one of these seven types needs an
     * unqualified definition, or resolution fails.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): TypeNewsDetailViewModel {
        // Argument order follows TypeNewsDetailViewModel's constructor: program callback,
        // preferences, auth token, news detail, related news, single item, analytics.
        return TypeNewsDetailViewModel(
            scope.get<ProgramCallback>(), scope.get<PreferencesManager>(),
            scope.get<AuthTokenCallback>(), scope.get<NewsDetailRequest>(),
            scope.get<RelatedNewsRequest>(),
            scope.get<SingleItemCallback>(), scope.get<AnalyticsTracker>()
        )
    }
}
