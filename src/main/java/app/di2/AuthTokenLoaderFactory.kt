package app.di2

import audiodetail.AudioDetailRepository
import di.parameter.DiParameters
import di.scope.DiScope

object AuthTokenLoaderFactory: Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // Both arguments are looked up without a qualifier, each by its constructor parameter
        // type.
        return AudioDetailRepository(
            p1.get(),
            p1.get()
        )
    }
}
