/*
 * Turns a list of LiveComponentsDataEntity into ordered business sections for the listener. The
 * extractor converts the list, ItemOrderComparatorA orders the sections and ItemOrderComparatorB
 * orders each section's items. A header-2 section is then placed first and cut to its first item,
 * and errors reach the listener as ErrorBusinessEntity.
 */
package app.feed

import analytics2.LiveComponentsExtractor
import app.content.model.ErrorDataEntity
import app.content.model.LiveComponentsDataEntity
import app.entity.ErrorBusinessEntity
import app.entity.LiveComponentsBusinessEntity
import app.remote.ItemListRequest
import app.remote.ResponseHolder

class SectionedListCallback(
    rep: ItemListRequest,
    componentesManager: LiveComponentsExtractor
) : ResultHolder<List<LiveComponentsBusinessEntity>>(), ResponseHolder.Callback<Any> {
    val repository: ItemListRequest = rep
    private val componentsManager: LiveComponentsExtractor = componentesManager

    init {
        repository.setCallback(this)
    }

    override fun onError(data: ErrorDataEntity) {
        if (this.listener != null) {
            listener!!.onError(ErrorBusinessEntity.build(data))
        }
    }


    override fun onValue(data: Any) {
        @Suppress("UNCHECKED_CAST")
        val listResults = data as List<LiveComponentsDataEntity>
        val listResultsBusiness = componentsManager.extract(listResults)
        val sortedList = listResultsBusiness.sortedWith(
            ItemOrderComparatorA<Any>()
        ).toMutableList()

        // Each section gets a new sorted items list rather than having its list sorted in place.
        for (object1 in sortedList)
            object1.items = object1.items.sortedWith(ItemOrderComparatorB<Any>())

        // The first header-2 section in sorted order is the one moved to the front.
        val objectwithHeaderFiltered = sortedList.firstOrNull { it.header == 2 }//buscamos si hay header 2
        if (objectwithHeaderFiltered != null) {
            // Whatever BannerSectionFilter selects is removed before the chosen section is
            // inserted at index 0.
            sortedList.removeAll(BannerSectionFilter)
            sortedList.add(0, objectwithHeaderFiltered)

            sortedList
                .filter { object3 -> object3.header == 2 }
                .forEach { object4 -> object4.items = arrayListOf(object4.items.first()) }
        } else {
            // Without a header-2 section the first section becomes the header
            sortedList[0].header = 2
            sortedList
                .filter { object2 -> object2.header == 2 }
                .forEach { object5 -> object5.items = arrayListOf(object5.items.first()) }
        }
        if (this.listener != null) {
            listener?.onValue(LiveComponentsBusinessEntity.build(sortedList))
        }
    }
}
