package app.di2

import app.remote.SettingsLoader
import app.imageloader.ImageUtils
import di.parameter.DiParameters
import di.scope.DiScope

object PlatformProfileFactory: Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // Looks up the binding named "platform_profile_ref", not the default one of that type.
        return SettingsLoader(p1.get(qualifier = ImageUtils.createName("platform_profile_ref")))
    }
}
