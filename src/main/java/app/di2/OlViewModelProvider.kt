package app.di2

import app.di.DiParameters
import app.di.DiScope
import app.home2.PlayerSessionCallback
import app.home2.StationSelectionViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object OlViewModelProvider : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        // The PlayerSessionCallback is looked up in scope, not constructed here, then wrapped in a
        // new StationSelectionViewModel.
        return StationSelectionViewModel(
            scope.get<PlayerSessionCallback>(
                null,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PlayerSessionCallback::class.java),
                null
            )
        )
    }
}
