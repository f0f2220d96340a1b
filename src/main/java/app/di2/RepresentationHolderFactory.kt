package app.di2

import app.download2.DownloadServiceProvider
import app.rep.RepresentationHolder

/**
 * Same as the alternate holder's factory but builds RepresentationHolder.
 */
object RepresentationHolderFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return RepresentationHolder(p1.a(null, DownloadServiceProvider::class, null))
    }
}
