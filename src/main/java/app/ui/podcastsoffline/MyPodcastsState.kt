/*
 * Defines the screen state as a Parcelable so LoadedState can be saved and rebuilt. writeToParcel
 * writes enabled as 1 or 0. It then writes programs, podcasts and downloadedPodcasts, each as a
 * size followed by its items. createFromParcel reads back in exactly that order, so any change to
 * the field order or list encoding must be made on both sides.
 */
package app.ui.podcastsoffline

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import app.items.AudioListItem

abstract class MyPodcastsState : Parcelable {

    class LoadedState(val enabled: Boolean, var programs: List<AudioListItem.ItemsPodcastViewEntity>, var podcasts: List<AudioListItem.ItemsPodcastDetailViewEntity>, val downloadedPodcasts: List<AudioListItem.ItemsPodcastDetailViewEntity>) : MyPodcastsState() {

        /**
         * The Int constructor ignores its argument: LoadedState(0) and LoadedState(5) both give
         * enabled true and three empty lists.
         */
        constructor() : this(0)

        constructor(i: Int) : this(true, emptyList(), emptyList(), emptyList())

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, i: Int) {
            out.writeInt(if (enabled) 1 else 0)
            // The size is written before the items because the reader uses it as its loop bound.
            val iterator = programs.also { out.writeInt(it.size) }.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next() as AudioListItem.ItemsPodcastViewEntity
                item.writeToParcel(out, i)
            }
            val iterator2 = podcasts.also { out.writeInt(it.size) }.iterator()
            while (iterator2.hasNext()) {
                val item = iterator2.next() as AudioListItem.ItemsPodcastDetailViewEntity
                item.writeToParcel(out, i)
            }
            val iterator3 = downloadedPodcasts.also { out.writeInt(it.size) }.iterator()
            while (iterator3.hasNext()) {
                val item = iterator3.next() as AudioListItem.ItemsPodcastDetailViewEntity
                item.writeToParcel(out, i)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LoadedState> = LoadedStateCreator()
        }

        class LoadedStateCreator : Parcelable.Creator<LoadedState> {

            override fun createFromParcel(parcel: Parcel): LoadedState {
                // Any nonzero value reads back as true, matching the 1 or 0 that writeToParcel
                // writes.
                val z = parcel.readInt() != 0
                // Each list is read as a count followed by its items. Each loop ends only when the
                // index equals the count read.
                val readInt = parcel.readInt()
                // The list capacity is set from the read count; a negative count would make the
                // ArrayList constructor throw.
                val arrayList2 = ArrayList<AudioListItem.ItemsPodcastViewEntity>(readInt)
                var i = 0
                while (i != readInt) {
                    arrayList2.add(AudioListItem.ItemsPodcastViewEntity.CREATOR.createFromParcel(parcel))
                    i++
                }
                val readInt2 = parcel.readInt()
                val arrayList3 = ArrayList<AudioListItem.ItemsPodcastDetailViewEntity>(readInt2)
                var j = 0
                while (j != readInt2) {
                    // Podcast entries are read through parcelize's parcelableCreator, while
                    // programs use their CREATOR field directly. Both read what that entity's
                    // writeToParcel wrote.
                    arrayList3.add(parcelableCreator<AudioListItem.ItemsPodcastDetailViewEntity>().createFromParcel(parcel))
                    j++
                }
                val readInt3 = parcel.readInt()
                val arrayList4 = ArrayList<AudioListItem.ItemsPodcastDetailViewEntity>(readInt3)
                var k = 0
                while (k != readInt3) {
                    arrayList4.add(parcelableCreator<AudioListItem.ItemsPodcastDetailViewEntity>().createFromParcel(parcel))
                    k++
                }
                return LoadedState(z, arrayList2, arrayList3, arrayList4)
            }

            /**
             * Required by Parcelable.Creator for building typed arrays; every slot starts as null.
             */
            override fun newArray(size: Int): Array<LoadedState?> = arrayOfNulls(size)
        }
    }
}
