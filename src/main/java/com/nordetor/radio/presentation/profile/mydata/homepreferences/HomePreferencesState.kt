/*
 * Holds the screen's single state type, Loaded, a mutable data class with empty defaults that is
 * written to and rebuilt from a Parcel by hand.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences

import android.os.Parcel
import android.os.Parcelable

sealed class HomePreferencesState : Parcelable {

    data class Loaded(
        var alias: String = "",
        var birthdate: String = "",
        var email: String = "",
        var avatar: String = "",
        var station: String = "",
        var loggedIn: Boolean = false
    ) : HomePreferencesState(){
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Loaded> = LoadedCreator()
        }
        override fun describeContents(): Int {
            return 0
        }
        class LoadedCreator : Parcelable.Creator<Loaded> {
            /**
             * Reads fields in exactly the order writeToParcel writes them (alias, birthdate,
             * email, login flag, avatar, station), which differs from the constructor order;
             * changing either side alone corrupts restored values, and readString()!! throws if a
             * null string was written.
             */
            override fun createFromParcel(parcel: Parcel): Loaded {
                val alias: String = parcel.readString()!!
                val birthdate: String = parcel.readString()!!
                val email: String = parcel.readString()!!
                var loginStatus = false
                // Any non-zero int restores as logged in; writeToParcel only writes 1 or 0.
                if (parcel.readInt() != 0) loginStatus = true
                val avatar: String = parcel.readString()!!
                val station: String = parcel.readString()!!
                return Loaded(alias, birthdate, email, avatar, station, loginStatus)
            }

            override fun newArray(size: Int): Array<Loaded?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(alias)
            parcel.writeString(birthdate)
            parcel.writeString(email)
            parcel.writeInt(if (loggedIn) 1 else 0)
            parcel.writeString(avatar)
            parcel.writeString(station)
        }
    }
}
