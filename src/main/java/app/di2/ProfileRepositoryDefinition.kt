package app.di2

import app.feed.PreferencesManager
import app.imageloader.ImageUtils
import app.remote.TokenRequest
import re.e_2

object ProfileRepositoryDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        val ref: e_2 = scope.a(
            null, e_2::class, ImageUtils.createName("preferences_profile_ref")
        )
        val prefs: PreferencesManager = scope.a(null, PreferencesManager::class, null)
        // params is unused; TokenRequest takes the "preferences_profile_ref" reference first, then
        // PreferencesManager.
        return TokenRequest(ref, prefs)
    }
}
