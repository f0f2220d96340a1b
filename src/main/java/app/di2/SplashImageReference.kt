/*
 * Produces a DatabaseReference for the splash image settings by taking the reference registered as
 * "firebase_database" and descending into a fixed child path.
 */
package app.di2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference


object SplashImageReference : (Scope, ParametersHolder) -> DatabaseReference {
    override fun invoke(p1: Scope, p2: ParametersHolder): DatabaseReference {
        val qualifier = named("firebase_database")
        val reference: DatabaseReference = p1.get<DatabaseReference>(qualifier)
        // A slash-separated path resolves as nested children, so the result sits four levels below
        // the qualified reference; building it reads nothing from the database.
        return reference.child("settings/images/onBoarding/splash")
    }
}
