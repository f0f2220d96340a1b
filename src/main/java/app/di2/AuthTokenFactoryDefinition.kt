package app.di2

import app.garvario.GarvaRioRequest
import app.consent2.RepCallbackLiveData
import app.feed.PreferencesManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object AuthTokenFactoryDefinition : (Scope, ParametersHolder) -> RepCallbackLiveData {
    override fun invoke(scope: Scope, params: ParametersHolder): RepCallbackLiveData {
        // The GarvaRioRequest feeds favoritesRequest and the PreferencesManager feeds
        // highlightedNewsUiModel; neither local name matches its parameter.
        val acceptRelatedNewsUseCase = scope.get<GarvaRioRequest>()
        val favoritesUi = scope.get<PreferencesManager>()

        return RepCallbackLiveData(
            rep = acceptRelatedNewsUseCase,
            getSharedPreferences = favoritesUi
        )
    }
}
