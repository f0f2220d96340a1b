package app.items

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import app.download.model2.SerMedia
import app.entity.LiveComponentsItemsBusinessEntity

sealed class AudioListItem : Parcelable {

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
             * Media from SerMedia carries only a title and two URLs. The title fills both title
             * fields, remoteMediaUrl fills both urlAudio and urlTfp, the image comes from
             * remoteDownloadUrl, and every other field is left empty. download keeps its default
             * of false.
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
             * Keeps the input order. An empty list gives an empty list.
             */
            fun build(d: List<LiveComponentsItemsBusinessEntity>): List<ItemsPodcastDetailViewEntity> =
                d.map {
                    build(it)
                }


            /**
             * Copies each field one to one. download is not passed, so it is always false here.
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




}
