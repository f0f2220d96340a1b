package app.di2

import com.google.firebase.database.DatabaseReference

import app.remote.ObjectLoader

object TypeNewsRepoFactory : (qw.b_2, nw.a_2) -> ObjectLoader {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): ObjectLoader {
        // ObjectLoader gets the reference looked up under "type_news_rep".
        return ObjectLoader(databaseReference = scope.a(null, DatabaseReference::class, x2.a_2.q("type_news_rep")))
    }
}
