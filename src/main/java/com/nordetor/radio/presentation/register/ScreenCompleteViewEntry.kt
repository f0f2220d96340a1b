/*
 * Defines a Parcelable sealed type whose ScreenComplete case carries a birthday, email, user and
 * social ids, a social token and the chosen preference items. writeToParcel and
 * ScreenCompleteCreator must use the same sequence: birthday, item count, each item, then email,
 * userId, idSocial and tokenSocial.
 */
package com.nordetor.radio.presentation.register

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.items2.SelectableItem

@Keep
sealed class ScreenCompleteViewEntry: Parcelable {
    data class ScreenComplete(
        val birthday: String,
        val email: String,
        val userId: String,
        val idSocial: String,
        val tokenSocial: String,
        val listPreferences: List<SelectableItem>
    ) : ScreenCompleteViewEntry() {

        override fun describeContents() = 0

        override fun writeToParcel(output: Parcel, flags: Int) {
            output.writeString(birthday)
            // The count is written first so the creator knows how many items to read back.
            output.writeInt(listPreferences.size)
            for (item in listPreferences) {
                // Each item writes itself, and SelectableItem.CREATOR must read exactly what this
                // writes.
                item.writeToParcel(output, flags)
            }
            output.writeString(email)
            output.writeString(userId)
            output.writeString(idSocial)
            output.writeString(tokenSocial)
        }

        // listPreferences comes second here, as in the parcel layout
        override fun hashCode(): Int {
            // Uses the same six fields as the generated equals, so equal entries hash equally.
            var result = birthday.hashCode()
            result = result * 31 + listPreferences.hashCode()
            result = result * 31 + email.hashCode()
            result = result * 31 + userId.hashCode()
            result = result * 31 + idSocial.hashCode()
            return result * 31 + tokenSocial.hashCode()
        }

        override fun toString(): String =
            "ScreenComplete(birthday=$birthday, listPreferences=$listPreferences, email=$email, " +
                "userId=$userId, idSocial=$idSocial, tokenSocial=$tokenSocial)"

        class ScreenCompleteCreator : Parcelable.Creator<ScreenComplete> {
            override fun createFromParcel(parcel: Parcel): ScreenComplete {
                val birthday = parcel.readString()
                val size = parcel.readInt()
                val list = ArrayList<SelectableItem>(size)
                repeat(size) {
                    list.add(SelectableItem.CREATOR.createFromParcel(parcel))
                }
                // Arguments are evaluated left to right, so the four reads fill email, userId,
                // idSocial and tokenSocial in write order. A null string throws here.
                return ScreenComplete(
                    birthday!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    list
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ScreenComplete?>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ScreenComplete> = ScreenCompleteCreator()
        }
    }
}
