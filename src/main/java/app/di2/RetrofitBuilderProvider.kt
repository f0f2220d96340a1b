package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit.Builder that every named Retrofit starts from; each sets its own client and base
 * URL on it before building. Responses are read as JSON with Gson.
 */
object RetrofitBuilderProvider : (Scope, ParametersHolder) -> Retrofit.Builder {
    override fun invoke(p1: Scope, p2: ParametersHolder): Retrofit.Builder =
        Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
}
