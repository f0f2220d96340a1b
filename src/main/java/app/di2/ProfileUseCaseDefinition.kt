package app.di2

import app.remote.AppPreferences
import register.RegisterRepository
import register.RegisterService

object ProfileUseCaseDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        // RegisterRepository takes RegisterService first, AppPreferences second; params is unused.
        return RegisterRepository(scope.a(null, RegisterService::class, null),
            scope.a(null, AppPreferences::class, null))
    }
}
