/*
 * Produces the VideoApi by having the Retrofit qualified "news_detail_retrofit" generate it, so
 * its calls use that Retrofit's base address and client.
 */
package app.di2

import app.videodetail.VideoApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import retrofit2.Retrofit

object NewsDetailRetrofitDefinition : (Scope, ParametersHolder) -> VideoApi {
    override fun invoke(scope: Scope, params: ParametersHolder): VideoApi {
        // b(VideoApi::class.java) runs on the Retrofit named "news_detail_retrofit".
        return scope.get<Retrofit>(named("news_detail_retrofit"))
            .create(VideoApi::class.java)
    }
}
