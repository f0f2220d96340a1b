/*
 * Turns LiveComponentsItemsBusinessEntity records, and in one case a SerMedia, into list view
 * entities, each a subtype of the sealed Parcelable AudioListItem. Every subtype's companion pairs
 * a single-record build with a list build that runs each record through it, keeping input order
 * and size. Parceling comes either from @Parcelize, which derives it from the primary constructor,
 * or from a hand-written writeToParcel paired with a CREATOR that must read the same fields, with
 * the same types, in the same order. Hand-read strings use !!, so a null string in one of those
 * slots throws a NullPointerException.
 */
package app.items

import android.os.Parcel
import android.os.Parcelable
import app.download.model2.SerMedia
import app.entity.LiveComponentsItemsBusinessEntity
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so every subtype is known at compile time and a `when` over it can be exhaustive.
 * Being Parcelable, items can travel in a Bundle.
 */
sealed class AudioListItem : Parcelable {

    // Every path except "PM" loses its "/apple" and "/spotify" parts and gets the platform from checkPlatform appended.
    fun correctPath(path: String, checkPlatform: () -> String): String =
        if (path != "PM") path.replace("/apple", "").replace("/spotify", "") + "/" + checkPlatform.invoke()
        else path

    /**
     * Parceled by hand: the constructor, writeToParcel and the companion CREATOR must list these
     * ten strings in the same order, so adding, removing or moving a property means changing all
     * three. Its titleItem is filled from the record's titlePrincipal, not from the record's
     * titleItem.
     */
    data class ItemsLosCuarentaViewEntity(
        var urlImg: String,
        var titleItem: String,
        var subtitleItem: String,
        var firebaseDestination: String = "",
        val origin: String = "",
        val duration: String = "",
        val idNordetor: String = "",
        val urlVideo: String = "",
        val typeVideo: String = "",
        val typeItem: String = ""
    ) : AudioListItem() {

        /**
         * Writes the ten properties in constructor order. createFromParcel reads them back by
         * position, so a swapped pair here would quietly swap the two values on the other side
         * rather than fail.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(urlImg)
            out.writeString(titleItem)
            out.writeString(subtitleItem)
            out.writeString(firebaseDestination)
            out.writeString(origin)
            out.writeString(duration)
            out.writeString(idNordetor)
            out.writeString(urlVideo)
            out.writeString(typeVideo)
            out.writeString(typeItem)
        }

        /**
         * Zero declares that the parcel holds no special objects such as file descriptors. The
         * other hand-parceled types below return the same value.
         */
        override fun describeContents(): Int = 0

        companion object {
            /**
             * Produces one view entity per record through the single-record overload; an empty
             * list yields an empty list.
             */
            fun build(d: List<LiveComponentsItemsBusinessEntity>): List<ItemsLosCuarentaViewEntity> =
                d.map { build(it) }

            /**
             * Arguments go by position: urlImage goes to urlImg, titlePrincipal to titleItem and
             * subtitleItem to subtitleItem. The six defaulted strings follow in declaration order,
             * so each of their defaults is overwritten by the record's value.
             */
            fun build(d: LiveComponentsItemsBusinessEntity) = ItemsLosCuarentaViewEntity(
                d.urlImage,
                d.titlePrincipal,
                d.subtitleItem,
                d.firebaseDestination,
                d.origin,
                d.duration,
                d.idNordetor,
                d.urlVideo,
                d.typeVideo,
                d.typeItem
            )

            @JvmField
            val CREATOR = object : Parcelable.Creator<ItemsLosCuarentaViewEntity> {
                // Reads ten strings in the order writeToParcel wrote them and passes them by
                // position. Reading more or fewer would leave the parcel out of step for anything
                // stored after this item.
                override fun createFromParcel(parcel: Parcel): ItemsLosCuarentaViewEntity {
                    return ItemsLosCuarentaViewEntity(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                // Returns an array of the requested size with every slot null, as
                // Parcelable.Creator requires for typed arrays.
                override fun newArray(size: Int): Array<ItemsLosCuarentaViewEntity?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Parcelize
    data class ItemsAudioViewEntity(
        var urlImg: String,
        var titlePrincipal: String,
        var titleItem: String,
        var subtitle: String,
        val urlAudio: String = "",
        val firebaseDestination: String = "",
        val origin: String = "",
        val duration: String = "",
        val idAppleMusic: String = "",
        val idSpotify:String = "",
        val idNordetor:String = "",
        val urlVideo:String = "",
        val typeVideo:String = "",
        val isFavEnable: Boolean = true,
        val uId:String = "",
        val nordetorCardId: String = ""
    ): AudioListItem() {
        // First non-empty id among Nordetor, Spotify and Apple Music
        val audioId
            get() = idNordetor.ifEmpty { idSpotify }.ifEmpty { idAppleMusic }

        companion object {
            /**
             * Fills a fresh mutable list in input order inside apply, then returns it typed as a
             * read-only List. An empty input gives an empty list.
             */
            fun build(d: List<LiveComponentsItemsBusinessEntity>): List<ItemsAudioViewEntity> {
                return mutableListOf<ItemsAudioViewEntity>()
                    .apply {
                        d.forEach {
                            add(build(it))
                        }
                    }
            }

            /**
             * Arguments go by position, so their order must match the constructor. isFavEnable is
             * skipped and always keeps its default true, so uId and nordetorCardId must be passed by
             * name.
             */
            fun build(it: LiveComponentsItemsBusinessEntity): ItemsAudioViewEntity {
                // Worked example: a record with idAppleMusic "a1", idSpotify "" and idNordetor ""
                // keeps those values in the matching slots. audioId then yields "a1", because both
                // ids checked before it are empty.
                return ItemsAudioViewEntity(
                    it.urlImage, it.titlePrincipal,
                    it.titleItem, it.subtitleItem, it.urlAudio,
                    it.firebaseDestination,
                    it.origin,
                    it.duration,
                    it.idAppleMusic,
                    it.idSpotify,
                    it.idNordetor,
                    it.urlVideo,
                    it.typeVideo,
                    uId = it.uId,
                    nordetorCardId = it.nordetorCardId
                )
            }
        }
    }

    /**
     * Every property has a default, so ItemsStreamingViewEntity() builds an all-empty item with
     * isFavEnable true. Unlike the audio entity, it carries no duration, uId or nordetorCardId.
     */
    @Parcelize
    data class ItemsStreamingViewEntity(
        var urlImg: String = "",
        var titlePrincipal: String = "",
        var titleItem: String = "",
        var subtitle: String = "",
        val urlAudio: String = "",
        val firebaseDestination: String = "",
        val origin: String = "",
        val idAppleMusic: String = "",
        val idSpotify: String = "",
        val idNordetor: String = "",
        val urlVideo: String = "",
        val typeVideo: String = "",
        val isFavEnable: Boolean = true,
    ) : AudioListItem() {

        companion object {
            fun build(
                businessData: List<LiveComponentsItemsBusinessEntity>
            ): List<ItemsStreamingViewEntity> {
                // also passes the new list to the loop and then returns that same list, holding
                // one element per record in input order.
                return mutableListOf<ItemsStreamingViewEntity>().also {
                    for (data in businessData) it.add(build(data))
                }
            }

            // isFavEnable keeps its default value
            fun build(
                businessData: LiveComponentsItemsBusinessEntity
            ) = ItemsStreamingViewEntity(
                urlImg = businessData.urlImage,
                titlePrincipal = businessData.titlePrincipal,
                titleItem = businessData.titleItem,
                subtitle = businessData.subtitleItem,
                urlAudio = businessData.urlAudio,
                firebaseDestination = businessData.firebaseDestination,
                origin = businessData.origin,
                idAppleMusic = businessData.idAppleMusic,
                idSpotify = businessData.idSpotify,
                idNordetor = businessData.idNordetor,
                urlVideo = businessData.urlVideo,
                typeVideo = businessData.typeVideo,
            )
        }
    }

    /**
     * Parceled by hand through the nested ParcelCreator. listPosition and listStatus have no
     * defaults and come after defaulted properties, so any call that skips a defaulted property
     * must pass them by name, as build does. listPosition is the only non-string property and
     * takes the fifteenth slot in the parcel.
     */
    data class ItemsPlaylistViewEntity(
        var urlAudio: String,
        var urlImg: String,
        var titlePrincipal: String,
        var titleItem: String,
        var subtitle: String,
        var firebaseDestination: String = "",
        val origin: String = "",
        val duration: String = "",
        val idAppleMusic: String = "",
        val idSpotify: String = "",
        val idPlaylistSpotify: String = "",
        val idNordetor: String = "",
        val urlVideo: String = "",
        val typeVideo: String = "",
        val listPosition: Int,
        val listStatus: String,
        val typeItem: String = "",
        val time: String = "",
        var uId: String = "",
        val nordetorCardId: String = ""
    ) : AudioListItem() {



        companion object {
            /**
             * Holds one ParcelCreator instance as the static CREATOR field that the framework
             * looks up.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<AudioListItem.ItemsPlaylistViewEntity> = ParcelCreator()
            /**
             * Appends each record's entity, in order, to a local mutable list; empty input returns
             * an empty list.
             */
            fun build(d: List<LiveComponentsItemsBusinessEntity>): List<ItemsPlaylistViewEntity> {
                val list = mutableListOf<ItemsPlaylistViewEntity>()
                d.forEach {
                    list.add(build(it))
                }
                return list
            }

            // The business entity's "place" is carried as the Spotify playlist id.
            fun build(d: LiveComponentsItemsBusinessEntity): ItemsPlaylistViewEntity {
                // Every argument is named, so the order here need not match the constructor.
                // listPosition passes through unchanged as an Int.
                return ItemsPlaylistViewEntity(
                    urlAudio = d.urlAudio,
                    urlImg = d.urlImage,
                    titlePrincipal = d.titlePrincipal,
                    titleItem = d.titleItem,
                    subtitle = d.subtitleItem,
                    firebaseDestination = d.firebaseDestination,
                    origin = d.origin,
                    duration = d.duration,
                    idAppleMusic = d.idAppleMusic,
                    idSpotify = d.idSpotify,
                    idPlaylistSpotify = d.place,
                    idNordetor = d.idNordetor,
                    urlVideo = d.urlVideo,
                    typeVideo = d.typeVideo,
                    listPosition = d.listPosition,
                    listStatus = d.listStatus,
                    typeItem = d.typeItem,
                    time = d.time,
                    uId = d.uId,
                    nordetorCardId = d.nordetorCardId
                )
            }
        }

        /**
         * A named public class rather than an anonymous object; the companion's CREATOR is an
         * instance of it.
         */
        class ParcelCreator : Parcelable.Creator<ItemsPlaylistViewEntity> {
            override fun newArray(size: Int): Array<ItemsPlaylistViewEntity?> {
                return arrayOfNulls(size)
            }

            /**
             * Reads fourteen strings, one int, then five strings, the same layout that
             * writeToParcel writes. For example, the fifteenth value is listPosition, so inserting
             * a string anywhere before it would throw every later read out of step.
             */
            override fun createFromParcel(parcel: Parcel): ItemsPlaylistViewEntity {
                return ItemsPlaylistViewEntity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

        }

        /**
         * Returns the same zero as the other hand-parceled types, since no file descriptors are
         * written.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // run makes the parcel the receiver, so each bare writeString or writeInt call below
            // goes to out.
            out.run {
                writeString(urlAudio)
                writeString(urlImg)
                writeString(titlePrincipal)
                writeString(titleItem)
                writeString(subtitle)
                writeString(firebaseDestination)
                writeString(origin)
                writeString(duration)
                writeString(idAppleMusic)
                writeString(idSpotify)
                writeString(idPlaylistSpotify)
                writeString(idNordetor)
                writeString(urlVideo)
                writeString(typeVideo)
                // The only int in the layout. It must stay between typeVideo and listStatus to
                // match the readInt call in createFromParcel.
                writeInt(listPosition)
                writeString(listStatus)
                writeString(typeItem)
                writeString(time)
                writeString(uId)
                writeString(nordetorCardId)
            }
        }


    }

    /**
     * Parceling is generated, as for the audio entity. This type holds no idNordetor, and
     * urlWebView comes last, filled from the record's urlWebView.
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
                // An ArrayList filled per record in input order; empty input yields an empty list.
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

    /**
     * Carries both time and date, which build fills from the record's time and dateString
     * respectively. Parceling is generated from these eleven constructor properties.
     */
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
                // Arguments go by position, so they must follow the constructor. The seventh,
                // firebaseDestination, comes right after dateString, and urlWebView is last.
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

    data class ItemsVideoViewEntity(
        @SerializedName("urlImg")
        var urlImg: String,
        @SerializedName("titlePrincipal")
        var titlePrincipal: String,
        @SerializedName("titleItem")
        var titleItem: String,
        @SerializedName("subtitle")
        var subtitle: String,
        @SerializedName("urlVideo")
        val urlVideo: String = "",
        @SerializedName("firebaseDestination")
        val firebaseDestination: String = "",
        @SerializedName("origin")
        val origin: String = "",
        @SerializedName("duration")
        val duration: String = "",
        @SerializedName("idAppleMusic")
        val idAppleMusic: String = "",
        @SerializedName("idSpotify")
        val idSpotify: String = "",
        @SerializedName("idNordetor")
        val idNordetor: String = "",
        @SerializedName("typeVideo")
        val typeVideo: String = "",
        @SerializedName("time")
        val time: String = "",
        @SerializedName("date")
        val date: String = "",
        @SerializedName("tagRadioStationName")
        val tagRadioStationName: String = "",
        @SerializedName("tagSectionName")
        val tagSectionName: String = "",
        @SerializedName("uId")
        var uId: String = "",
        @SerializedName("nordetorCardId")
        val nordetorCardId: String = ""
    ) : AudioListItem() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes eighteen strings in constructor order, from urlImg to nordetorCardId; CREATOR
         * reads them back by position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(urlImg)
            parcel.writeString(titlePrincipal)
            parcel.writeString(titleItem)
            parcel.writeString(subtitle)
            parcel.writeString(urlVideo)
            parcel.writeString(firebaseDestination)
            parcel.writeString(origin)
            parcel.writeString(duration)
            parcel.writeString(idAppleMusic)
            parcel.writeString(idSpotify)
            parcel.writeString(idNordetor)
            parcel.writeString(typeVideo)
            parcel.writeString(time)
            parcel.writeString(date)
            parcel.writeString(tagRadioStationName)
            parcel.writeString(tagSectionName)
            parcel.writeString(uId)
            parcel.writeString(nordetorCardId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ItemsVideoViewEntity> = object : Parcelable.Creator<ItemsVideoViewEntity> {
                // Makes eighteen reads by position, matching the order in writeToParcel; a null
                // string in any slot throws at its !!.
                override fun createFromParcel(parcel: Parcel): ItemsVideoViewEntity {
                    return ItemsVideoViewEntity(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ItemsVideoViewEntity?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * map keeps order and count, so an empty input gives an empty output.
             */
            fun build(d: List<LiveComponentsItemsBusinessEntity>): List<ItemsVideoViewEntity> =
                d.map { build(it) }


            /**
             * Arguments are named. date takes the record's dateString, while time takes the
             * record's time.
             */
            fun build(d: LiveComponentsItemsBusinessEntity): ItemsVideoViewEntity {
                return ItemsVideoViewEntity(
                    urlImg = d.urlImage,
                    titlePrincipal = d.titlePrincipal,
                    titleItem = d.titleItem,
                    subtitle = d.subtitleItem,
                    urlVideo = d.urlVideo,
                    firebaseDestination = d.firebaseDestination,
                    origin = d.origin,
                    duration = d.duration,
                    idAppleMusic = d.idAppleMusic,
                    idSpotify = d.idSpotify,
                    idNordetor = d.idNordetor,
                    typeVideo = d.typeVideo,
                    time = d.time,
                    date = d.dateString,
                    tagRadioStationName = d.tagRadioStationName,
                    tagSectionName = d.tagSectionName,
                    uId = d.uId,
                    nordetorCardId = d.nordetorCardId
                )
            }
        }
    }

    /**
     * Parceled by hand with a nested ParcelCreator, like the playlist entity. uId and
     * nordetorCardId are the last two properties, so a call passing them by position must first
     * supply all sixteen before them.
     */
    data class ItemsPodcastViewEntity(var urlImg: String,
                                var titlePrincipal: String,
                                var titleItem: String,
                                var subtitle: String,
                                val schedule: String = "",
                                val urlAudio: String = "",
                                val firebaseDestination: String = "",
                                val origin: String = "",
                                val duration: String = "",
                                val idAppleMusic: String = "",
                                val idSpotify: String = "",
                                val idNordetor: String = "",
                                val date: String = "",
                                val time: String = "",
                                val typeItem: String = "",
                                val urlTfp: String = "",
                                var uId: String = "",
                                val nordetorCardId: String = ""

    ): AudioListItem() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the same eighteen-string order as the constructor, and ParcelCreator reads it
         * back by position.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(urlImg)
            out.writeString(titlePrincipal)
            out.writeString(titleItem)
            out.writeString(subtitle)
            out.writeString(schedule)
            out.writeString(urlAudio)
            out.writeString(firebaseDestination)
            out.writeString(origin)
            out.writeString(duration)
            out.writeString(idAppleMusic)
            out.writeString(idSpotify)
            out.writeString(idNordetor)
            out.writeString(date)
            out.writeString(time)
            out.writeString(typeItem)
            out.writeString(urlTfp)
            out.writeString(uId)
            out.writeString(nordetorCardId)
        }

        companion object {
            fun build(list: List<LiveComponentsItemsBusinessEntity>): List<ItemsPodcastViewEntity> {
                // The list is presized to the input's size, then filled in input order.
                val result = ArrayList<ItemsPodcastViewEntity>(list.size)
                for (item in list) {
                    result.add(build(item))
                }
                return result
            }

            /**
             * Arguments go by position: the fifth, the record's place, becomes schedule. date
             * takes the record's date, whereas the detail and news builds use dateString. The
             * order must follow the constructor exactly.
             */
            fun build(entity: LiveComponentsItemsBusinessEntity) =
                ItemsPodcastViewEntity(
                    entity.urlImage,entity.titlePrincipal,entity.titleItem,entity.subtitleItem,entity.place,
                    entity.urlAudio,entity.firebaseDestination,entity.origin,entity.duration,entity.idAppleMusic,
                    entity.idSpotify,entity.idNordetor,entity.date,entity.time, entity.typeItem, entity.urlTfp,entity.uId,entity.nordetorCardId)

            /**
             * The static CREATOR field, backed by one ParcelCreator instance.
             */
            @JvmField val CREATOR: Parcelable.Creator<ItemsPodcastViewEntity> = ParcelCreator()
        }
        class ParcelCreator : Parcelable.Creator<ItemsPodcastViewEntity> {
            override fun createFromParcel(parcel: Parcel): ItemsPodcastViewEntity {
                // Makes eighteen string reads in the order writeToParcel uses and passes them by
                // position to the constructor.
                return ItemsPodcastViewEntity(parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,
                    parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,
                    parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,
                    parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!)
            }
            override fun newArray(n: Int): Array<ItemsPodcastViewEntity?> = arrayOfNulls(n)
        }
    }

    /**
     * Parceling is generated. schedule, date, time and urlTfp have no defaults, so every build
     * must supply them. download is nullable and defaults to false, and neither build sets it.
     */
    @Parcelize
    data class ItemsPodcastDetailViewEntity (

        var urlImg: String,
        var titlePrincipal: String,
        var titleItem: String,
        var subtitle: String,
        var schedule: String,
        val urlAudio: String ="",
        val firebaseDestination: String ="",
        val origin: String = "",

        val duration: String = "",
        val idAppleMusic: String = "",
        val idSpotify: String = "",
        val idNordetor: String = "",
        val date: String,
        val time: String,
        val typeItem: String = "",
        val urlTfp: String,
        val download: Boolean? = false,
        var uId:String = "",
        val nordetorCardId: String = ""

    ) : AudioListItem() {
        companion object {


            /**
             * Builds from a SerMedia. Both titles take d.title, urlAudio and urlTfp both take
             * remoteMediaUrl, and urlImg takes remoteDownloadUrl. Every other string is empty, so
             * uId and the platform ids carry nothing.
             */
            fun build(d: SerMedia): ItemsPodcastDetailViewEntity =
                ItemsPodcastDetailViewEntity(
                    urlImg = d.remoteDownloadUrl,
                    titlePrincipal = d.title,
                    titleItem = d.title,
                    subtitle = "",
                    schedule = "" ,
                    urlAudio = d.remoteMediaUrl,

                    firebaseDestination = "",
                    origin = "",


                    duration =  "",
                    idAppleMusic = "",
                    idSpotify = "",
                    idNordetor = "",
                    date = "" ,
                    time = "",
                    typeItem = "",
                    urlTfp = d.remoteMediaUrl,
                    uId = "",
                    nordetorCardId = ""
            )


            /**
             * The element type selects the business-entity overload below, not the SerMedia one;
             * order and count are kept.
             */
            fun build(d: List<LiveComponentsItemsBusinessEntity>): List<ItemsPodcastDetailViewEntity> =
                d.map {
                    build(it)
                }


            /**
             * schedule is filled from the record's place and date from its dateString. Unlike in
             * the SerMedia overload, every string comes from the record.
             */
            fun build(d: LiveComponentsItemsBusinessEntity): ItemsPodcastDetailViewEntity =
                ItemsPodcastDetailViewEntity(
                    urlImg = d.urlImage,
                    titlePrincipal = d.titlePrincipal,
                    titleItem = d.titleItem,
                    subtitle = d.subtitleItem,
                    schedule = d.place,
                    urlAudio = d.urlAudio,

                    firebaseDestination = d.firebaseDestination,
                    origin = d.origin,


                    duration = d.duration,
                    idAppleMusic = d.idAppleMusic,
                    idSpotify = d.idSpotify,
                    idNordetor = d.idNordetor,
                    date = d.dateString,
                    time = d.time,
                    typeItem = d.typeItem,
                    urlTfp = d.urlTfp,
                    uId = d.uId,
                    nordetorCardId = d.nordetorCardId

                )


        }
    }

    /**
     * The smallest hand-parceled type: the constructor, writeToParcel and CREATOR must keep its
     * six strings in the same order.
     */
    data class ItemsSpecialsViewEntity(
        var urlImg: String,
        var titlePrincipal: String,
        var titleItem: String,
        var subtitle: String,
        val firebaseDestination: String = "",
        val origin: String = ""
    ) : AudioListItem() {

        override fun describeContents(): Int = 0

        /**
         * Writes six strings in constructor order, which createFromParcel reads back by position.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(urlImg)
            out.writeString(titlePrincipal)
            out.writeString(titleItem)
            out.writeString(subtitle)
            out.writeString(firebaseDestination)
            out.writeString(origin)
        }

        companion object {
            fun build(d: List<LiveComponentsItemsBusinessEntity>): List<ItemsSpecialsViewEntity> =
                d.map { build(it) }

            /**
             * Arguments go by position; firebaseDestination and origin fill the two defaulted
             * slots.
             */
            fun build(d: LiveComponentsItemsBusinessEntity) = ItemsSpecialsViewEntity(
                d.urlImage,
                d.titlePrincipal,
                d.titleItem,
                d.subtitleItem,
                d.firebaseDestination,
                d.origin
            )

            @JvmField
            val CREATOR = object : Parcelable.Creator<ItemsSpecialsViewEntity> {
                // Makes six reads by position, matching writeToParcel; a null string throws at its
                // !!.
                override fun createFromParcel(parcel: Parcel) = ItemsSpecialsViewEntity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

                // Returns an array of the requested size with every slot null.
                override fun newArray(size: Int): Array<ItemsSpecialsViewEntity?> = arrayOfNulls(size)
            }
        }
    }
}
