/*
 * Supplies the DatabaseReference for the settings/images/avatars path under the reference bound as
 * "firebase_database".
 */
package app.di2

import com.google.firebase.database.DatabaseReference
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

object AvatarImagesProvider : (Scope, ParametersHolder) -> DatabaseReference {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DatabaseReference {
        val firebase = scope.get<DatabaseReference>(named("firebase_database"))
        // child() accepts a slash-separated path, so this one call goes down three levels:
        // settings, then images, then avatars.
        return firebase.child("settings/images/avatars")
    }
}
