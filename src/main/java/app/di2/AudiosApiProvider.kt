package app.di2

import audiodetail.AudioDetailApi
import app.di.DiParameters
import app.di.DiScope
import app.retrofit.RetrofitBuilder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object AudiosApiProvider : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        // Uses the RetrofitBuilder bound under "get_audios_retrofit", so AudioDetailApi calls go
        // through that instance rather than an unnamed one.
        val retrofitBuilder = scope.get<RetrofitBuilder>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RetrofitBuilder::class.java),
            android.support.v4.media.i_2.h(scope, "\$this\$single", parameters, "it", "get_audios_retrofit")
        )
        return retrofitBuilder.create(AudioDetailApi::class.java)
    }
}
