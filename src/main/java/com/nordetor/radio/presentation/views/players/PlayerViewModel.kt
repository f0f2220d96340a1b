/*
 * Immutable player display state that is written to and rebuilt from a Parcel by hand.
 * writeToParcel and createFromParcel must read and write the fields in the same order.
 */
package com.nordetor.radio.presentation.views.players

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.nordetor.radio.presentation.views.players.PlayerView.PlaybackAction

data class PlayerViewModel(
  val cover: String? = "",
  val title: String = "",
  val subtitle: String = "",
  val action: PlaybackAction = PlaybackAction.PLAY,
  val showLoading: Boolean = false,
  val coverBitmap: Bitmap? = null
) : Parcelable {

  /**
   * The enum is written as its name and the boolean as 1 or 0.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(cover)
    out.writeString(title)
    out.writeString(subtitle)
    out.writeString(action.name)
    out.writeInt(if (showLoading) 1 else 0)
    out.writeParcelable(coverBitmap, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PlayerViewModel> {
    override fun createFromParcel(parcel: Parcel): PlayerViewModel {
      // Reads in write order. Title and subtitle are non-null here because writeToParcel always
      // writes them. valueOf throws if the stored name matches no constant.
      return PlayerViewModel(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        PlaybackAction.valueOf(parcel.readString()!!),
        0 != parcel.readInt(),
        parcel.readParcelable(PlayerViewModel::class.java.classLoader)
      )
    }

    override fun newArray(size: Int): Array<PlayerViewModel?> {
      return arrayOfNulls(size)
    }
  }
}
