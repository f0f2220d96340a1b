package app.di2

import app.news.RelatedNewsRequest
import di.parameter.DiParameters
import di.scope.DiScope

object ProfileRepositoryFactory: Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // RelatedNewsRequest gets one dependency, resolved by its parameter type.
        return RelatedNewsRequest(p1.get())
    }
}
