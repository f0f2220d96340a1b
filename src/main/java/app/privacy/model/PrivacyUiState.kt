/*
 * Parcelable UI states for the privacy preferences screen. SelectedStylesState keeps one flag per
 * style, six false flags by default. It is written to a parcel as a single boolean array, and its
 * CREATOR reads that array back to rebuild the state.
 */
package app.privacy.model

import android.os.Parcel
import android.os.Parcelable

sealed class PrivacyUiState : Parcelable {

    class SelectedStylesState(
        val styleIsSelected: BooleanArray = booleanArrayOf(
            false, false, false, false, false, false
        ),
    ) : PrivacyUiState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The array is the only field written, so createFromParcel must read exactly one
            // boolean array back.
            dest.writeBooleanArray(styleIsSelected)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SelectedStylesState> =
                object : Parcelable.Creator<SelectedStylesState> {
                    override fun createFromParcel(source: Parcel): SelectedStylesState =
                        SelectedStylesState(source.createBooleanArray()!!)

                    override fun newArray(size: Int): Array<SelectedStylesState?> =
                        arrayOfNulls(size)
                }
        }
    }
}
