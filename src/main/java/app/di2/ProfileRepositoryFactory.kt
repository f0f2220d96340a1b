package app.di2

import app.news.RelatedNewsRequest
import app.news.RelatedNewsRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ProfileRepositoryFactory: (Scope, ParametersHolder) -> RelatedNewsRequest {
    override fun invoke(p1: Scope, p2: ParametersHolder): RelatedNewsRequest {
        // RelatedNewsRequest reads through its repository, whose news service is resolved by type.
        return RelatedNewsRequest(RelatedNewsRepository(p1.get()))
    }
}
