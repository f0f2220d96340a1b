package app.di2

import app.imageloader.ImageUtils
import di.parameter.DiParameters
import di.scope.DiScope
import com.google.firebase.database.DatabaseReference

object BrandCountriesSingle: Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // Same database binding as BrandCountriesDatabaseSingle, but this path has no trailing
        // slash.
        return p1.get<DatabaseReference>(qualifier = ImageUtils.createName("firebase_database")).c("brand/countries")
    }
}
