package app.di2

import app.imageloader.ImageUtils
import di.parameter.DiParameters
import di.scope.DiScope
import register.RegisterService
import retrofit2.Retrofit

object LoginRetrofitServiceSingle : Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // Uses the "login_register_retrofit" instance, so RegisterService inherits that client's
        // base URL and converters.
        return p1.get<Retrofit>(qualifier = ImageUtils.createName("login_register_retrofit"))
            .create(RegisterService::class.java)
    }
}
