package app.di2

import app.download2.DownloadServiceProvider
import app.rep.AltRepresentationHolder

/**
 * Builds an AltRepresentationHolder from DownloadServiceProvider. p2 is never read.
 */
object AltRepresentationHolderFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return AltRepresentationHolder(p1.a(null, DownloadServiceProvider::class, null))
    }
}
