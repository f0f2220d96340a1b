package app.di2

import app.di.DiParameters
import app.di.DiScope
import app.firebase.DatabaseReference
import app.imageloader.ImageUtils
import app.remote.CountryListFetch
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object WiFirebaseFactory : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        // Here the "firebase_database" qualifier is built with ImageUtils.createName, while other
        // providers build it through i_2.h.
        val database = scope.get<DatabaseReference>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DatabaseReference::class.java),
            ImageUtils.createName("firebase_database")
        )
        return CountryListFetch(database)
    }
}
