package app.feed

import analytics2.LiveComponentsExtractor
import app.content.model.ErrorDataEntity
import app.content.model.LiveComponentsDataEntity
import app.entity.ErrorBusinessEntity
import app.entity.LiveComponentsBusinessEntity
import app.remote.AppPreferences
import app.remote.PlaylistListRequest
import app.remote.ResponseHolder

class ReorderedSectionsCallback(
    val repository: PlaylistListRequest,
    val sharedPreferences: AppPreferences,
    private val componentsManager: LiveComponentsExtractor
) : ResultHolder<List<LiveComponentsBusinessEntity>>(), ResponseHolder.Callback<Any?> {

    init {
        repository.setCallback(this)
    }

    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))
    }

    override fun onValue(data: Any?) {
        // Unchecked cast: only List is checked, so wrong element types fail later, during
        // extraction.
        data as List<LiveComponentsDataEntity>

        val extractedComponents = componentsManager.extract(data)
        val orderedSections =
            extractedComponents.sortedWith(ItemOrderComparatorE<Any>())
                .toMutableList()
        // Items are sorted first, so the single item kept by each header section is the first by
        // ReorderedSectionItemOrderComparator.
        for (orderedSection in orderedSections) {
            orderedSection.items = orderedSection.items.sortedWith(ItemOrderComparatorF<Any>());
        }
        // The first header section goes to the front; every header section keeps only its first item.
        val headerSections =
            orderedSections.firstOrNull { it.header == 1 }
        if (headerSections != null) {
            // This also drops the header section just found, which is re-added at the front next.
            // Header "publicidad" sections keep their sorted place.
            orderedSections.removeAll(HeaderNonAdFilter)
            orderedSections.add(0, headerSections)
            val allHeaderSections = orderedSections.filter { it.header == 1 }

            // An empty header section stays empty here; empty removal runs afterwards.
            allHeaderSections.forEach { section ->
                section.items =
                    section.items.take(1)
            }
        } else {
            // No section had header 1, so the first sorted section is promoted. This needs at
            // least one section; with none, nothing changes.
            orderedSections.firstOrNull()?.header = 1;
            val allHeaderSections = orderedSections.filter { it.header == 1 }

            allHeaderSections.forEach { section ->
                section.items =
                    section.items.take(1)
            }

        }
        // Runs after trimming, so empty "publicidad" sections stay in the result.
        orderedSections.removeAll(EmptyItemsFilter)

        listener?.onValue(LiveComponentsBusinessEntity.build(orderedSections))
    }
}
