package app.di2

import app.news.RelatedNewsRequest
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ProfileRepositoryFactory: (Scope, ParametersHolder) -> RelatedNewsRequest {
    override fun invoke(p1: Scope, p2: ParametersHolder): RelatedNewsRequest {
        // RelatedNewsRequest gets one dependency, resolved by its parameter type.
        return RelatedNewsRequest(p1.get())
    }
}
