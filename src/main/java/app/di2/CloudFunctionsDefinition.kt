package app.di2

import app.imageloader.ImageUtils
import app.login.CloudFuncsApi
import sw.c0_2

object CloudFunctionsDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        // b(CloudFuncsApi::class.java) runs on the c0_2 named "cloud_funcs_user_retrofit".
        return scope.a<c0_2>(null, c0_2::class, ImageUtils.createName("cloud_funcs_user_retrofit"))
            .b(CloudFuncsApi::class.java)
    }
}
