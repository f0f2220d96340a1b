/*
 * Resolves the root firebase_database DatabaseReference and returns its child at
 * settings/images/onBoarding/PreferenciasMusicales, a slash-separated path that Firebase treats as
 * nested nodes.
 */
package app.di2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import com.google.firebase.database.DatabaseReference

object OnboardingImagesRefDefinition : (Scope, ParametersHolder) -> DatabaseReference {
    override fun invoke(scope: Scope, params: ParametersHolder): DatabaseReference {
        val databaseReference = scope.get<DatabaseReference>(named("firebase_database"))

        // The path is fixed.
        return databaseReference.child("settings/images/onBoarding/PreferenciasMusicales")
    }
}
