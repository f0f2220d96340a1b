package app.di2

import app.imageloader.ImageUtils
import app.remote.CachedObjectLoader
import com.google.firebase.database.DatabaseReference

object PlaylistRepositoryDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        val ref: DatabaseReference = scope.a(
            null, DatabaseReference::class, ImageUtils.createName("type_playlist_rep")
        )
        // CachedObjectLoader takes the "type_playlist_rep" reference; params is unused.
        return CachedObjectLoader(ref)
    }
}
