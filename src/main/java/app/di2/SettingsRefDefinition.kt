package app.di2

import app.imageloader.ImageUtils
import com.google.firebase.database.DatabaseReference

object SettingsRefDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        // c("settings") is called on the reference FirebaseDatabaseRefDefinition returns
        // unchanged.
        return scope.a<DatabaseReference>(null, DatabaseReference::class, ImageUtils.createName("firebase_database"))
            .c("settings")
    }
}
