package app.di2

import com.google.firebase.database.DatabaseReference

import app.imageloader.ImageUtils

object SplashImageReference : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        // Returns the result of reference.c for the splash path, not the "firebase_database"
        // reference itself.
        val qualifier = ImageUtils.createName("firebase_database")
        val reference: DatabaseReference = p1.a(null, DatabaseReference::class, qualifier)
        return reference.c("settings/images/onBoarding/splash")
    }
}
