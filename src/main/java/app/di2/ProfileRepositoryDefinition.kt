package app.di2

import app.feed.PreferencesManager
import app.imageloader.ImageUtils
import app.remote.TokenRequest
import com.google.firebase.database.DatabaseReference

object ProfileRepositoryDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        val ref: DatabaseReference = scope.a(
            null, DatabaseReference::class, ImageUtils.createName("preferences_profile_ref")
        )
        val prefs: PreferencesManager = scope.a(null, PreferencesManager::class, null)
        // params is unused; TokenRequest takes the "preferences_profile_ref" reference first, then
        // PreferencesManager.
        return TokenRequest(ref, prefs)
    }
}
