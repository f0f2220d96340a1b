/*
 * Carries a notification profile to the view layer and moves it across Android Parcels by hand. It
 * also builds profiles from business entities or data entities. writeToParcel and createFromParcel
 * must read and write the four fields in the same order. Every profile built from an entity starts
 * unchecked, whatever activeByDefault says.
 */
package notification

import android.os.Parcel
import android.os.Parcelable

import app.content.model.NotificationDataEntity

import app.entity.NotificationBusinessEntity

data class NotificationProfileViewEntity(
    val activeByDefault: Boolean = false,
    val name: String = "",
    val tag: String = "",
    var isChecked: Boolean
) : Parcelable {

    /**
     * Writes the fields in the order activeByDefault, name, tag, isChecked. For example, (true,
     * "a", "b", false) becomes 1, "a", "b", 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out)
    {
        // Parcel has no boolean write here, so each flag is stored as 1 or 0 and read back as "not
        // 0".
        writeInt(if (activeByDefault) 1 else 0)
        writeString(name)
        writeString(tag)
        writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR = ParcelCreator()

        class ParcelCreator: Parcelable.Creator<NotificationProfileViewEntity>{
            override fun createFromParcel(source: Parcel): NotificationProfileViewEntity {
                // Reads in the same order as writeToParcel. The !! throws if a string was written
                // as null, which cannot happen here because name and tag are non-null.
                return NotificationProfileViewEntity(
                    source.readInt() != 0,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<NotificationProfileViewEntity?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Maps each entity in order, so an empty list gives an empty list.
         */
        fun build(list: List<NotificationBusinessEntity>): List<NotificationProfileViewEntity> =
            list.map{ build(it) }

        fun buildFromData(list: List<NotificationDataEntity>): List<NotificationProfileViewEntity> =
            list.map { buildFromData(it) }

        /**
         * The data entity's checked state is not carried over, and isChecked is always false.
         */
        private fun buildFromData(v: NotificationDataEntity): NotificationProfileViewEntity =
            NotificationProfileViewEntity(
                activeByDefault = v.activeByDefault,
                name = v.name,
                tag = v.tag,
                isChecked = false
            )

        fun build(d: NotificationBusinessEntity): NotificationProfileViewEntity =
            NotificationProfileViewEntity(activeByDefault = d.activeByDefault, name = d.name, tag = d.tag, isChecked = false)

    }
}
