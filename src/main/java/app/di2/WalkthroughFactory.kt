package app.di2

import com.google.firebase.database.DatabaseReference

import app.imageloader.ImageUtils
import app.walkthrough.WalkthroughRepository

object WalkthroughFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        // This string selects which DatabaseReference is requested. Changing it changes which reference is
        // passed.
        val qualifier = ImageUtils.createName("walkthrough_ref")
        val reference: DatabaseReference = p1.a(null, DatabaseReference::class, qualifier)
        return WalkthroughRepository(reference)
    }
}
