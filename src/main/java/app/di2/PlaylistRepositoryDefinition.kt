/*
 * Gives a new CachedObjectLoader the Firebase DatabaseReference declared under the qualifier
 * "type_playlist_rep"; resolution throws if no definition has that name.
 */
package app.di2

import app.remote.CachedObjectLoader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object PlaylistRepositoryDefinition : (Scope, ParametersHolder) -> CachedObjectLoader {
    override fun invoke(scope: Scope, params: ParametersHolder): CachedObjectLoader {
        val ref: DatabaseReference = scope.get<DatabaseReference>(named("type_playlist_rep"))
        return CachedObjectLoader(ref)
    }
}
