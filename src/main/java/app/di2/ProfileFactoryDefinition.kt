package app.di2

import app.feed.ListValueCallback
import app.remote.ItemListFetch

/**
 * Builds ListValueCallback around a single ItemListFetch; params is not read.
 */
object ProfileFactoryDefinition : (qw.b_2, nw.a_2) -> ListValueCallback {
    override fun invoke(scope: qw.b_2, params: nw.a_2): ListValueCallback {
        val itemListFetch = scope.a(null, ItemListFetch::class, null) as ItemListFetch

        return ListValueCallback(
            itemListFetch = itemListFetch
        )
    }
}
