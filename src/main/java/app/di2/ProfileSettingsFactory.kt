package app.di2

import app.imageloader.ImageUtils
import app.remote.UserProfileRequest
import di.parameter.DiParameters
import di.scope.DiScope

object ProfileSettingsFactory: Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // The first argument needs the "preferences_profile_ref" qualifier; the second resolves by
        // type alone.
        return UserProfileRequest(
            p1.get(qualifier = ImageUtils.createName("preferences_profile_ref")),
            p1.get()
        )
    }
}
