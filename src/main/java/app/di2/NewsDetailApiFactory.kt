package app.di2

import app.news.NewsService

object NewsDetailApiFactory : (qw.b_2, nw.a_2) -> NewsService {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): NewsService {
        // NewsService is created from the builder looked up under "news_detail_retrofit".
        val builder: sw.c0_2 = scope.a(null, sw.c0_2::class, x2.a_2.q("news_detail_retrofit"))
        return builder.b(NewsService::class.java)
    }
}
