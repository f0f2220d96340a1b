package app.di2

import di.parameter.DiParameters
import di.scope.DiScope
import register.AttachRsRepository

object LoginRepositoryFactory: Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // Each unqualified get() takes its type from the matching AttachRsRepository parameter.
        return AttachRsRepository(
            p1.get(),
            p1.get()
        )
    }
}
