/*
 * Wraps the DatabaseReference registered with the podcast_detail_rep qualifier in an
 * ItemListRequest. The qualifier picks that reference over other DatabaseReference definitions.
 */
package app.di2

import app.remote.ItemListRequest
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object PodcastDetailRepoFactory : (Scope, ParametersHolder) -> ItemListRequest {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ItemListRequest {
        return ItemListRequest(ref = scope.get<DatabaseReference>(named("podcast_detail_rep")))
    }
}
