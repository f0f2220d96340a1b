package app.di2

import app.imageloader.ImageUtils
import app.walkthrough.WalkthroughRepository

object WalkthroughFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        // This string selects which re.e_2 is requested. Changing it changes which reference is
        // passed.
        val qualifier = ImageUtils.createName("walkthrough_ref")
        val reference: re.e_2 = p1.a(null, re.e_2::class, qualifier)
        return WalkthroughRepository(reference)
    }
}
