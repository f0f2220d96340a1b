package app.di2

import app.imageloader.ImageUtils
import app.remote.ItemListFetch
import com.google.firebase.database.DatabaseReference

object AvatarRepositoryDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        val ref: DatabaseReference = scope.a(
            null, DatabaseReference::class, ImageUtils.createName("avatar_profile_ref")
        )
        // ItemListFetch takes the "avatar_profile_ref" reference directly; params is unused.
        return ItemListFetch(ref)
    }
}
