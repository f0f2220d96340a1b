package app.di2

import android.content.SharedPreferences
import app.imageloader.ImageUtils

object SharedPreferencesSingleton : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        // Returns the SharedPreferences requested under this qualifier unchanged, and creates none
        // itself.
        val qualifier = ImageUtils.createName("shared_preferences")
        val sharedPreferences: SharedPreferences = p1.a(null, SharedPreferences::class, qualifier)
        return sharedPreferences
    }
}
