package app.di2

import com.google.firebase.database.DatabaseReference

import app.imageloader.ImageUtils
import app.remote.ReportListLoader

object MusicPreferencesFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        // The "music_preferences_ref" qualifier selects which reference ReportListLoader gets.
        val qualifier = ImageUtils.createName("music_preferences_ref")
        val reference: DatabaseReference = p1.a(null, DatabaseReference::class, qualifier)
        return ReportListLoader(reference)
    }
}
