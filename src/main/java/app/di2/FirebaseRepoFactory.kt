/*
 * Assembles a LoginRepository from the Android context, the login and cloud-function services, the
 * firebase_database reference and preferences, all taken from the Koin scope.
 */
package app.di2

import app.login.CloudFuncsApi
import app.login.LoginRepository
import app.login.LoginService
import app.remote.AppPreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.android.ext.koin.androidContext
import com.google.firebase.database.DatabaseReference

object FirebaseRepoFactory : (Scope, ParametersHolder) -> LoginRepository {
    /**
     * The arguments are positional. The same AppPreferences lookup fills both the fifth and the
     * sixth constructor parameters.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): LoginRepository = LoginRepository(
        scope.androidContext(), scope.get<LoginService>(), scope.get<CloudFuncsApi>(),
        scope.get<DatabaseReference>(named("firebase_database")),
        scope.get<AppPreferences>(), scope.get<AppPreferences>()
    )
}
