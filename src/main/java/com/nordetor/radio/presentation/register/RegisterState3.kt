/*
 * Holds the registration form state so it can pass through an Android Parcel. Its single variant,
 * Register, keeps birthday validation flags, button and conditions flags, account and social-login
 * strings, and two lists of SelectableItem. equals, hashCode and toString are written out by hand
 * over all eleven fields. writeToParcel and RegisterParcelCreator must use one field order:
 * writing goes out in declaration order, and the creator reads back in that same order.
 */
package com.nordetor.radio.presentation.register

import android.os.Parcel
import android.os.Parcelable
import app.items2.SelectableItem

sealed class RegisterState3 : Parcelable {
    /**
     * Every field is a mutable var and takes part in hashCode. An instance changed while it is
     * used as a hash-set element or map key can no longer be found there.
     */
    data class Register(
        var birthdayEmpty: Boolean = true,
        var birthdayCorrect: Boolean = false,
        var birthday17: Boolean = false,
        var buttonEnable: Boolean = false,
        var conditionsSelected: Boolean = false,
        var email: String = "",
        var userId: String = "",
        var idSocial: String = "",
        var tokenSocial: String = "",
        var listOposition: ArrayList<SelectableItem> = arrayListOf(),
        var listCons: ArrayList<SelectableItem> = arrayListOf()
    ) : RegisterState3() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Register> = Register.RegisterParcelCreator()
        }

        /**
         * 0 means the parcelled contents hold no special objects such as file descriptors.
         */
        override fun describeContents(): Int = 0


        /**
         * Booleans count as 1 or 0, and each field is folded in with factor 31 in declaration
         * order. With the default flags (true, false, false, false, false), the result is 1, 31,
         * 961, 29791 and then 923521 before the strings are added. List hashes depend on
         * SelectableItem.hashCode.
         */
        override fun hashCode(): Int {
            var result = if (birthdayEmpty) 1 else 0
            result = 31 * result + (if (birthdayCorrect) 1 else 0)
            result = 31 * result + (if (birthday17) 1 else 0)
            result = 31 * result + (if (buttonEnable) 1 else 0)
            result = 31 * result + (if (conditionsSelected) 1 else 0)
            result = 31 * result + email.hashCode()
            result = 31 * result + userId.hashCode()
            result = 31 * result + idSocial.hashCode()
            result = 31 * result + tokenSocial.hashCode()
            result = 31 * result + listOposition.hashCode()
            result = 31 * result + listCons.hashCode()
            return result
        }


        /**
         * This order is the wire format. Adding or moving a field means making the same change in
         * createFromParcel at the same position.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (birthdayEmpty) 1 else 0)
            dest.writeInt(if (birthdayCorrect) 1 else 0)
            dest.writeInt(if (birthday17) 1 else 0)
            dest.writeInt(if (buttonEnable) 1 else 0)
            dest.writeInt(if (conditionsSelected) 1 else 0)
            dest.writeString(email)
            dest.writeString(userId)
            dest.writeString(idSocial)
            dest.writeString(tokenSocial)
            // Lists are written as a size followed by the items, without null markers
            dest.writeInt(listOposition.size)
            for (item in listOposition) {
                // Items are written with their own writeToParcel and no type marker, so the reader
                // has to rebuild them through SelectableItem.CREATOR.
                item.writeToParcel(dest, flags)
            }
            dest.writeInt(listCons.size)
            for (item in listCons) {
                item.writeToParcel(dest, flags)
            }
        }

        /**
         * It compares exactly the fields that hashCode uses, which keeps equal objects at equal
         * hashes. The list comparison is element by element, in order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Register) return false

            if (birthdayEmpty != other.birthdayEmpty) return false
            if (birthdayCorrect != other.birthdayCorrect) return false
            if (birthday17 != other.birthday17) return false
            if (buttonEnable != other.buttonEnable) return false
            if (conditionsSelected != other.conditionsSelected) return false
            if (email != other.email) return false
            if (userId != other.userId) return false
            if (idSocial != other.idSocial) return false
            if (tokenSocial != other.tokenSocial) return false
            if (listOposition != other.listOposition) return false
            if (listCons != other.listCons) return false
            return true
        }

        override fun toString(): String {
            // The lists are rendered through ArrayList.toString, which in turn uses each item's
            // own toString.
            return "Register(birthdayEmpty=$birthdayEmpty, birthdayCorrect=$birthdayCorrect, birthday17=$birthday17, buttonEnable=$buttonEnable, conditionsSelected=$conditionsSelected, email=$email, userId=$userId, idSocial=$idSocial, tokenSocial=$tokenSocial, listOposition=$listOposition, listCons=$listCons)"
        }

        class RegisterParcelCreator : Parcelable.Creator<Register> {
            /**
             * Each readString()!! throws if the parcel holds a null string. writeToParcel never
             * writes one, because all four string properties are non-null.
             */
            override fun createFromParcel(parcel: Parcel): Register {
                return Register(
                    birthdayEmpty = (parcel.readInt() != 0),
                    birthdayCorrect = (parcel.readInt() != 0),
                    birthday17 = (parcel.readInt() != 0),
                    buttonEnable = (parcel.readInt() != 0),
                    conditionsSelected = (parcel.readInt() != 0),
                    email = parcel.readString()!!,
                    userId = parcel.readString()!!,
                    idSocial = parcel.readString()!!,
                    tokenSocial = parcel.readString()!!,
                    listOposition = parcel.readInt().let { size ->
                        val list = ArrayList<SelectableItem>(size)
                        // The count comes from the int read just before. A count of 0 gives an
                        // empty list, and items come back in the order they were written.
                        repeat(size) { list.add(SelectableItem.CREATOR.createFromParcel(parcel)) }
                        list
                    },
                    listCons = parcel.readInt().let { size ->
                        val list = ArrayList<SelectableItem>(size)
                        repeat(size) { list.add(SelectableItem.CREATOR.createFromParcel(parcel)) }
                        list
                    }
                )
            }

            override fun newArray(size: Int): Array<Register?> = arrayOfNulls(size)
        }
    }
}
