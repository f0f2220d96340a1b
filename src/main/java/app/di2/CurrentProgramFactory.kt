package app.di2

import com.google.firebase.database.DatabaseReference

import app.imageloader.ImageUtils
import app.remote.StatusFetch

object CurrentProgramFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        // The "current_program_ref" qualifier selects the reference handed to StatusFetch.
        val qualifier = ImageUtils.createName("current_program_ref")
        val reference: DatabaseReference = p1.a(null, DatabaseReference::class, qualifier)
        return StatusFetch(reference)
    }
}
