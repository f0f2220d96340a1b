package app.di2

import app.imageloader.ImageUtils
import app.videodetail.VideoApi
import sw.c0_2

object NewsDetailRetrofitDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        // b(VideoApi::class.java) runs on the c0_2 named "news_detail_retrofit".
        return scope.a<c0_2>(null, c0_2::class, ImageUtils.createName("news_detail_retrofit"))
            .b(VideoApi::class.java)
    }
}
