package app.di2

import com.google.firebase.database.DatabaseReference

import app.remote.ItemListRequest

object PodcastDetailRepoFactory : (qw.b_2, nw.a_2) -> ItemListRequest {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): ItemListRequest {
        // This reference comes from the "podcast_detail_rep" lookup, not the "firebase_database"
        // one.
        return ItemListRequest(databaseReference = scope.a(null, DatabaseReference::class, x2.a_2.q("podcast_detail_rep")))
    }
}
