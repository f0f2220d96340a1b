package app.di2

import audiodetail.AudioDetailApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import retrofit2.Retrofit

object AudiosApiProvider : (Scope, ParametersHolder) -> AudioDetailApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AudioDetailApi {
        // Uses the Retrofit bound under "get_audios_retrofit", so AudioDetailApi calls go
        // through that instance rather than an unnamed one.
        val retrofit = scope.get<Retrofit>(named("get_audios_retrofit"))
        return retrofit.create(AudioDetailApi::class.java)
    }
}
