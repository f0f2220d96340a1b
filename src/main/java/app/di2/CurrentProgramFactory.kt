/*
 * Builds a StatusFetch for Koin, bound to the DatabaseReference registered under the
 * "current_program_ref" qualifier.
 */
package app.di2

import app.remote.StatusFetch
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object CurrentProgramFactory : (Scope, ParametersHolder) -> StatusFetch {
    override fun invoke(p1: Scope, p2: ParametersHolder): StatusFetch {
        val qualifier = named("current_program_ref")
        // Koin throws here if no DatabaseReference is defined under that name, so the qualified
        // definition must be registered.
        val reference: DatabaseReference = p1.get<DatabaseReference>(qualifier)
        return StatusFetch(reference)
    }
}
