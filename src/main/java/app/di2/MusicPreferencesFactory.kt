/*
 * Builds a ReportListLoader for Koin, pointing it at the DatabaseReference registered under the
 * "music_preferences_ref" qualifier.
 */
package app.di2

import app.remote.ReportListLoader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object MusicPreferencesFactory : (Scope, ParametersHolder) -> ReportListLoader {
    override fun invoke(p1: Scope, p2: ParametersHolder): ReportListLoader {
        // Changing this name makes Koin look up a different reference definition, or throw if none
        // is registered under it.
        val qualifier = named("music_preferences_ref")
        val reference: DatabaseReference = p1.get<DatabaseReference>(qualifier)
        return ReportListLoader(reference)
    }
}
