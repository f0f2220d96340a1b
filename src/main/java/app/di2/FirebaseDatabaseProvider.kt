package app.di2

import app.di.DiParameters
import app.di.DiScope
import app.firebase.DatabaseReference
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object FirebaseDatabaseProvider : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        // The qualifier comes from i_2.h called with "firebase_database"; the reference is
        // returned as is, with no child path.
        val database = scope.get<DatabaseReference>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DatabaseReference::class.java),
            android.support.v4.media.i_2.h(scope, "\$this\$single", parameters, "it", "firebase_database")
        )
        return database
    }
}
