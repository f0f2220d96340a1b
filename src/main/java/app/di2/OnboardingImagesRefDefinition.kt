package app.di2

import com.google.firebase.database.DatabaseReference

object OnboardingImagesRefDefinition : (qw.b_2, nw.a_2) -> Any {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        val databaseReference = scope.a(
            null,
            DatabaseReference::class,
            x2.a_2.q("firebase_database")
        ) as DatabaseReference

        // The path is fixed. Because the declared return type is Any, callers get the result of c
        // uncast.
        return databaseReference.c("settings/images/onBoarding/PreferenciasMusicales")
    }
}
