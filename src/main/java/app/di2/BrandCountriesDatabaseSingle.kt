package app.di2

import app.imageloader.ImageUtils
import di.parameter.DiParameters
import di.scope.DiScope
import com.google.firebase.database.DatabaseReference

object BrandCountriesDatabaseSingle: Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // Path keeps a trailing slash, unlike the one BrandCountriesSingle passes.
        return p1.get<DatabaseReference>(qualifier = ImageUtils.createName("firebase_database")).c("brand/countries/")
    }
}
