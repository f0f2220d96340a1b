package app.di2

import app.garvario.GarvaRioRequest
import app.consent2.RepCallbackLiveData
import app.feed.PreferencesManager

object AuthTokenFactoryDefinition : (qw.b_2, nw.a_2) -> RepCallbackLiveData {
    override fun invoke(scope: qw.b_2, params: nw.a_2): RepCallbackLiveData {
        // The GarvaRioRequest feeds favoritesRequest and the PreferencesManager feeds
        // highlightedNewsUiModel; neither local name matches its parameter.
        val acceptRelatedNewsUseCase = scope.a(null, GarvaRioRequest::class, null) as GarvaRioRequest
        val favoritesUi = scope.a(null, PreferencesManager::class, null) as PreferencesManager

        return RepCallbackLiveData(
            favoritesRequest = acceptRelatedNewsUseCase,
            highlightedNewsUiModel = favoritesUi
        )
    }
}
