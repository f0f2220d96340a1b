package app.di2

import analytics2.LiveComponentsExtractor
import app.feed.SectionedListCallback
import app.remote.ItemListRequest

/**
 * Returns SectionedListCallback, built from ItemListRequest and LiveComponentsExtractor, both
 * looked up by type.
 */
object ProfileUseCaseFactory : (qw.b_2, nw.a_2) -> SectionedListCallback {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): SectionedListCallback {
        return SectionedListCallback(
            listRequest = scope.a(null, ItemListRequest::class, null),
            liveComponentsExtractor = scope.a(null, LiveComponentsExtractor::class, null)
        )
    }
}
