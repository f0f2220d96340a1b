package app.di2

import app.imageloader.ImageUtils
import di.parameter.DiParameters
import di.scope.DiScope
import re.e_2

object BrandCountriesDatabaseSingle: Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // Path keeps a trailing slash, unlike the one BrandCountriesSingle passes.
        return p1.get<e_2>(qualifier = ImageUtils.createName("firebase_database")).c("brand/countries/")
    }
}
