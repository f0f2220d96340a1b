package app.di2

import com.google.firebase.database.DatabaseReference

import app.remote.FilteredListLoader

object MusicHomeFactoryDefinition : (qw.b_2, nw.a_2) -> FilteredListLoader {
    override fun invoke(scope: qw.b_2, params: nw.a_2): FilteredListLoader {
        // Uses the "music_home_ref" key, not the "firebase_database" key used by the path-based
        // definitions.
        val databaseReference = scope.a(
            null,
            DatabaseReference::class,
            x2.a_2.q("music_home_ref")
        ) as DatabaseReference

        return FilteredListLoader(
            databaseReference = databaseReference
        )
    }
}
