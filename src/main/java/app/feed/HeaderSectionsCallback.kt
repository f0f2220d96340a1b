package app.feed

import analytics2.LiveComponentsExtractor
import app.content.model.ErrorDataEntity
import app.content.model.LiveComponentsDataEntity
import app.entity.ErrorBusinessEntity
import app.entity.LiveComponentsBusinessEntity
import app.remote.AppPreferences
import app.remote.FilteredListLoader
import app.remote.ResponseHolder

class HeaderSectionsCallback(
    val repository: FilteredListLoader,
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
        val contentSections = data as List<LiveComponentsDataEntity>
        val extractedComponents = componentsManager.extract(contentSections)
        val orderedSections =
            extractedComponents.sortedWith(ItemOrderComparatorC<Any>()).toMutableList()

        // Items are sorted before trimming, so the one item each header section keeps is the first
        // by HeaderSectionItemOrderComparator.
        for (orderedSection in orderedSections) {
            orderedSection.items = orderedSection.items.sortedWith(ItemOrderComparatorD<Any>());
        }

        // The first header section goes to the front; every header section keeps only its first item.
        val headerSections =
            orderedSections.firstOrNull { it.header == 1 }
        if (headerSections != null) {
            orderedSections.removeAll(NonAdHeaderPredicate)
            // Inserted at index 0, ahead of every other section.
            orderedSections.add(0, headerSections)
            val allHeaderSections = orderedSections.filter { it.header == 1 }

            // An empty header section stays empty here; empty sections are removed afterwards.
            allHeaderSections.forEach { section ->
                section.items =
                    section.items.take(1)
            }
        } else {
            // No section had header 1, so the first sorted section becomes the header. This needs
            // at least one section; with none, nothing changes.
            orderedSections.firstOrNull()?.header = 1;
            val allHeaderSections = orderedSections.filter { it.header == 1 }

            allHeaderSections.forEach { section ->
                section.items =
                    section.items.take(1)
            }

        }
        // Runs after trimming, so "publicidad" sections survive even when empty.
        orderedSections.removeAll(EmptySectionFilter)

        listener?.onValue(LiveComponentsBusinessEntity.build(orderedSections))
    }

}
