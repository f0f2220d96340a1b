package app.di2

import com.google.firebase.database.DatabaseReference

import app.login.CloudFuncsApi
import app.login.LoginRepository
import app.login.LoginService
import app.remote.AppPreferences

/**
 * Builds LoginRepository; its database lookup passes "firebase_database", the same key both
 * brand-country fetchers use.
 */
object FirebaseRepoFactory : (qw.b_2, nw.a_2) -> LoginRepository {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): LoginRepository = LoginRepository(
        a7.f_2.o(scope), scope.a(null, LoginService::class, null), scope.a(null, CloudFuncsApi::class, null),
        scope.a(null, DatabaseReference::class, x2.a_2.q("firebase_database")),
        scope.a(null, AppPreferences::class, null), scope.a(null, AppPreferences::class, null)
    )
}
