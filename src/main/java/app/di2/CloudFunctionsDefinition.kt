/*
 * Creates the CloudFuncsApi implementation by having a specific qualified Retrofit generate it, so
 * this API uses that Retrofit's base address and client.
 */
package app.di2

import app.login.CloudFuncsApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import retrofit2.Retrofit

object CloudFunctionsDefinition : (Scope, ParametersHolder) -> CloudFuncsApi {
    override fun invoke(scope: Scope, params: ParametersHolder): CloudFuncsApi {
        // b(CloudFuncsApi::class.java) runs on the Retrofit named "cloud_funcs_user_retrofit".
        return scope.get<Retrofit>(named("cloud_funcs_user_retrofit"))
            .create(CloudFuncsApi::class.java)
    }
}
