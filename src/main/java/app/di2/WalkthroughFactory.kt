package app.di2

import app.walkthrough.WalkthroughRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object WalkthroughFactory : (Scope, ParametersHolder) -> WalkthroughRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): WalkthroughRepository {
        // This string selects which DatabaseReference is requested. Changing it changes which reference is
        // passed.
        val qualifier = named("walkthrough_ref")
        val reference: DatabaseReference = p1.get<DatabaseReference>(qualifier)
        return WalkthroughRepository(reference)
    }
}
