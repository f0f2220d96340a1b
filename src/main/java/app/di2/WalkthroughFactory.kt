package app.di2

import app.content.repository.ContentRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object WalkthroughFactory : (Scope, ParametersHolder) -> ContentRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): ContentRepository {
        // This string selects which DatabaseReference is requested. Changing it changes which reference is
        // passed.
        val qualifier = named("walkthrough_ref")
        val reference: DatabaseReference = p1.get<DatabaseReference>(qualifier)
        return ContentRepository(reference)
    }
}
