/*
 * Hands Koin the default FirebaseAuth instance; getInstance returns the same object for the
 * default Firebase app on every call.
 */
package app.di2

import com.google.firebase.auth.FirebaseAuth
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object FirebaseAuthSingleton : (Scope, ParametersHolder) -> FirebaseAuth {
    override fun invoke(p1: Scope, p2: ParametersHolder): FirebaseAuth {
        return FirebaseAuth.getInstance()
    }
}
