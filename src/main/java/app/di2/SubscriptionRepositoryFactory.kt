package app.di2

import app.feed.ProgramCallback
import di.parameter.DiParameters
import di.scope.DiScope

object SubscriptionRepositoryFactory: Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // ProgramCallback takes one dependency, looked up by parameter type without a qualifier.
        return ProgramCallback(p1.get())
    }
}
