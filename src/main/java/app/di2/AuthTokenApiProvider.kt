package app.di2

import com.nordetor.radio.data.entities.authtoken.AuthTokenService
import app.di.DiParameters
import app.di.DiScope
import app.retrofit.RetrofitBuilder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object AuthTokenApiProvider : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        // Uses the RetrofitBuilder bound under "auth_token_retrofit", so AuthTokenService requests
        // go through that instance, separate from the "get_audios_retrofit" one.
        val retrofitBuilder = scope.get<RetrofitBuilder>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RetrofitBuilder::class.java),
            android.support.v4.media.i_2.h(scope, "\$this\$single", parameters, "it", "auth_token_retrofit")
        )
        return retrofitBuilder.create(AuthTokenService::class.java)
    }
}
