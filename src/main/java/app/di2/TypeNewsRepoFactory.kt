package app.di2

import app.remote.ObjectLoader

object TypeNewsRepoFactory : (qw.b_2, nw.a_2) -> ObjectLoader {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): ObjectLoader {
        // ObjectLoader gets the reference looked up under "type_news_rep".
        return ObjectLoader(databaseReference = scope.a(null, re.e_2::class, x2.a_2.q("type_news_rep")))
    }
}
