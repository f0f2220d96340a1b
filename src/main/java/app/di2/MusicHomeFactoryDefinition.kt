/*
 * Supplies a FilteredListLoader whose ref is the DatabaseReference registered under the
 * music_home_ref qualifier, not the root firebase_database reference.
 */
package app.di2

import app.remote.FilteredListLoader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object MusicHomeFactoryDefinition : (Scope, ParametersHolder) -> FilteredListLoader {
    override fun invoke(scope: Scope, params: ParametersHolder): FilteredListLoader {
        val databaseReference = scope.get<DatabaseReference>(named("music_home_ref"))

        return FilteredListLoader(
            ref = databaseReference
        )
    }
}
