package app.di2

import app.login.LoginService

object LoginRetrofitServiceDefinition : (qw.b_2, nw.a_2) -> LoginService {
    override fun invoke(scope: qw.b_2, params: nw.a_2): LoginService {
        // Taken with the "login_register_retrofit" key, the same one LoginApiDefinition passes.
        val retrofit = scope.a(
            null,
            sw.c0_2::class,
            x2.a_2.q("login_register_retrofit")
        ) as sw.c0_2

        return retrofit.b(LoginService::class.java)
    }
}
