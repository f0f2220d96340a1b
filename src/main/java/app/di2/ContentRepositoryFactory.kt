package app.di2

import app.feed.SectionCallback
import di.parameter.DiParameters
import di.scope.DiScope

object ContentRepositoryFactory: Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // Single dependency, resolved by SectionCallback's parameter type with no qualifier.
        return SectionCallback(p1.get())
    }
}
