package app.di2

import app.di.DiParameters
import app.di.DiScope
import app.firebase.DatabaseReference
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object AvatarImagesProvider : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        val firebase = scope.get<DatabaseReference>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DatabaseReference::class.java),
            android.support.v4.media.i_2.h(scope, "\$this\$single", parameters, "it", "firebase_database")
        )
        // Returns the child reference at settings/images/avatars beneath the "firebase_database"
        // reference, not the root itself.
        return firebase.child("settings/images/avatars")
    }
}
