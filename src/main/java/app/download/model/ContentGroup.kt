package app.download.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.items.AudioListItem.ItemsPodcastViewEntity

/**
 * Parcelable model of the content that can be downloaded
 */
sealed class ContentGroup : Parcelable {

    /**
     * Selection
     *
     * Main class of the model to store the selected episodes of a podcast
     *
     * @property enabled true if the option to load the content is active
     * @property programs List of selected episodes
     * @param programs The initial list of episodes
     * @param podcast The initial list of podcasts
     * @param downloadedList The initial list of downloaded episodes
     */
    class Selection(
        val enabled: Boolean,
        var programs: List<ItemsPodcastViewEntity>,
        var podcasts: List<ItemsPodcastDetailViewEntity>,
        var downloadedList: List<ItemsPodcastDetailViewEntity>
    ) : ContentGroup() {

        /**
         * Constructor
         */
        constructor() : this(
            true,
            emptyList(),
            emptyList(),
            emptyList()
        )

        companion object {
            // @JvmField exposes CREATOR as a static field, which Android looks up by name when
            // unparcelling.
            @JvmField
            val CREATOR: Parcelable.Creator<Selection> = SelectionCreator()
        }

        /**
         * 0 means the parcel holds no file descriptors.
         */
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The flag is stored as an int, and any non-zero value reads back as true.
            dest.writeInt(if (enabled) 1 else 0)
            // Every list is written with its size first
            dest.writeInt(programs.size)
            programs.forEach { it.writeToParcel(dest, flags) }
            dest.writeInt(podcasts.size)
            podcasts.forEach { it.writeToParcel(dest, flags) }
            // podcasts and downloadedList share one entity type, so only this position tells them
            // apart when read back.
            dest.writeInt(downloadedList.size)
            downloadedList.forEach { it.writeToParcel(dest, flags) }
        }

        /**
         * SelectionCreator
         *
         * Creator and read method of the Parcelable implementation
         */
        class SelectionCreator : Parcelable.Creator<Selection> {
            /**
             * createFromParcel
             *
             * Method to obtain an instance of @see[Selection] from a @see[Parcel]
             *
             * @param parcel The parcel to read
             *
             * @return Instance of @see[Selection] with the values read
             */
            override fun createFromParcel(parcel: Parcel): Selection {
                // Reads must follow the order writeToParcel uses: the enabled flag, then each list
                // as a size followed by that many entries. Changing one side alone shifts every
                // later field.
                return Selection(
                    parcel.readInt() != 0,
                    MutableList(parcel.readInt()) {
                        // MutableList runs this once per index in order, so each call consumes the
                        // next entry in the parcel. A size of 0 reads nothing and gives an empty
                        // list.
                        ItemsPodcastViewEntity.CREATOR.createFromParcel(parcel)
                    },
                    MutableList(parcel.readInt()) {
                        parcelableCreator<ItemsPodcastDetailViewEntity>().createFromParcel(parcel)
                    },
                    MutableList(parcel.readInt()) {
                        parcelableCreator<ItemsPodcastDetailViewEntity>().createFromParcel(parcel)
                    },
                )
            }

            /**
             * newArray
             *
             * Method to create a new array
             *
             * @param size The size of the array to create
             *
             * @return A new array of @see[Selection] with the given size
             */
            override fun newArray(size: Int) = arrayOfNulls<Selection>(size)

        }
    }
}
