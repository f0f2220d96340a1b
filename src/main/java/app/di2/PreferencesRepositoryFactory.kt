package app.di2

import app.imageloader.ImageUtils
import app.remote.AppPreferences
import di.parameter.DiParameters
import di.scope.DiScope

object PreferencesRepositoryFactory: Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // Needs the binding qualified "preferences"; an unqualified binding of that type is not
        // used.
        return AppPreferences(p1.get(qualifier = ImageUtils.createName("preferences")))
    }
}
