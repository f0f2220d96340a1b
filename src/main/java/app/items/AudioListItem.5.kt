package app.items

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import app.entity.LiveComponentsItemsBusinessEntity

/**
 * Being sealed, a when over AudioListItem can be exhaustive without an else branch. Being
 * Parcelable, items can travel in a Bundle.
 */
sealed class AudioListItem : Parcelable {

    /**
     * Parcelize writes only primary-constructor properties, so any state added in the class body
     * is lost when the item is parceled.
     */
    @Parcelize
    data class ItemsEventViewEntity(
            var urlImg: String,
            var titlePrincipal: String,
            var date: String,
            var place: String,
            val firebaseDestination: String = "",
            val origin: String = "",
            val idAppleMusic: String = "",
            val idSpotify: String ="",
            val urlWebView:String=""
    ) : AudioListItem() {

        companion object {

            fun build(
                d: List<LiveComponentsItemsBusinessEntity>
            ): List<ItemsEventViewEntity> {
                // Output keeps input order, one view entity per business entity. An empty list
                // yields an empty list.
                val listItems = ArrayList<ItemsEventViewEntity>()

                d.forEach {
                    listItems.add(build(it))
                }

                return listItems
            }

            fun build(
                d: LiveComponentsItemsBusinessEntity
            ): ItemsEventViewEntity {
                // The event's date is taken from the item's time.
                return ItemsEventViewEntity(
                    d.urlImage,
                    d.titlePrincipal,
                    d.time,
                    d.place,
                    d.firebaseDestination,
                    d.origin,
                    d.idAppleMusic,
                    d.idSpotify,
                    d.urlWebView
                )
            }
        }
    }

    @Parcelize
    data class ItemsNewsViewEntity(
            var urlImg: String,
            var titlePrincipal: String,
            var titleItem: String,
            var subtitle: String,
            var time: String,
            var date: String,
            val firebaseDestination: String = "",
            val origin: String = "",
            val idAppleMusic: String = "",
            val idSpotify: String ="",
            val urlWebView:String=""
    ) : AudioListItem() {

        companion object {

            fun build(
                    d: List<LiveComponentsItemsBusinessEntity>
            ): List<ItemsNewsViewEntity> {
                val listItems = ArrayList<ItemsNewsViewEntity>()

                d.forEach {
                    listItems.add(build(it))
                }

                return listItems
            }

            fun build(
                    d: LiveComponentsItemsBusinessEntity
            ): ItemsNewsViewEntity {
                // All arguments are Strings passed by position, so a swapped pair still compiles.
                // Their order must match the constructor, with subtitleItem going to subtitle and
                // dateString to date.
                return ItemsNewsViewEntity(
                        d.urlImage,
                        d.titlePrincipal,
                        d.titleItem,
                        d.subtitleItem,
                        d.time,
                        d.dateString,
                        d.firebaseDestination,
                        d.origin,
                        d.idAppleMusic,
                        d.idSpotify,
                        d.urlWebView
                )
            }
        }
    }
}
