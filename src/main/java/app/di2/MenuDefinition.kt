package app.di2

import app.feed.StringCallback
import app.remote.StringLoader

object MenuDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        // StringCallback takes only StringLoader; params is unused.
        return StringCallback(scope.a(null, StringLoader::class, null))
    }
}
