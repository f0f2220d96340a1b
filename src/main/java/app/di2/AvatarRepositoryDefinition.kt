/*
 * Builds an ItemListFetch over the Firebase DatabaseReference declared under the qualifier
 * "avatar_profile_ref".
 */
package app.di2

import app.remote.ItemListFetch
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object AvatarRepositoryDefinition : (Scope, ParametersHolder) -> ItemListFetch {
    override fun invoke(scope: Scope, params: ParametersHolder): ItemListFetch {
        // The name must match the qualifier that reference was declared with, or resolution fails.
        val ref: DatabaseReference = scope.get<DatabaseReference>(named("avatar_profile_ref"))
        return ItemListFetch(ref)
    }
}
