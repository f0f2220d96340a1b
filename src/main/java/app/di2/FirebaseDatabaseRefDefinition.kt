package app.di2

import app.imageloader.ImageUtils
import com.google.firebase.database.DatabaseReference

object FirebaseDatabaseRefDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        // SettingsRefDefinition requests the same "firebase_database" name, then calls
        // c("settings").
        return scope.a<DatabaseReference>(null, DatabaseReference::class, ImageUtils.createName("firebase_database"))
    }
}
