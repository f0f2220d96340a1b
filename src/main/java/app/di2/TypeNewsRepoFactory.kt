/*
 * Wraps the DatabaseReference registered with the type_news_rep qualifier in an ObjectLoader,
 * selecting it from other DatabaseReference definitions.
 */
package app.di2

import app.remote.ObjectLoader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object TypeNewsRepoFactory : (Scope, ParametersHolder) -> ObjectLoader {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ObjectLoader {
        return ObjectLoader(ref = scope.get<DatabaseReference>(named("type_news_rep")))
    }
}
