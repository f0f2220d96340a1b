/*
 * Loads the user's current avatar and the list of preset avatar URLs, and sends each one to the
 * screen as a transition. It also uploads a newly chosen avatar. init assigns both listeners and
 * then starts the avatar fetch and the profile subscription. onCleared removes the listeners and
 * stops both sources. uploadAvatar decodes the Base64 image, center-crops it to a square and
 * scales it to 256 by 256. It re-encodes the result at falling quality and writes it under the
 * user's profile data path.
 */
package com.nordetor.radio.presentation.profile.mydata.useravatar

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel
import app.entity.AvatarProfileBusinessEntity
import app.entity.ErrorBusinessEntity
import app.entity.UserProfile
import app.feed.ListValueCallback
import app.feed.ResultHolder
import app.profile.ProfileDataLoader
import app.remote.ConfigRequest
import app.remote.UpdateTask
import image.bitmapToBase64
import parcelable.BaseParcelable
import kotlin.math.min

class UserAvatarViewModel(
  private val getAvatar: ListValueCallback,
  private val getData: ProfileDataLoader,
  private val setAvatarProfile: ConfigRequest,
  analyticsManager: AnalyticsTracker
) : BaseViewModel<BaseParcelable, AvatarUpdate>(analyticsManager) {
  init {
    // The listeners are assigned before fetch and subscribe run, so a result delivered during
    // those calls already has a receiver.
    getData.listener = object : ResultHolder.ResultListener<UserProfile?> {
      override fun onValue(data: UserProfile?) {
        transitions.value = AvatarUpdate.UpdateAvatar((data as UserProfile).avatar)
      }

      // Errors produce no transition, so the screen keeps whatever it already shows.
      override fun onError(data: ErrorBusinessEntity) {
      }
    }

    getAvatar.listener = object : ResultHolder.ResultListener<List<AvatarProfileBusinessEntity>> {
      override fun onValue(data: List<AvatarProfileBusinessEntity>) {
        // Each entity becomes its photoUrl, in the same order as received.
        transitions.value = AvatarUpdate.UpdateAvatarList(data.map { it.photoUrl })
      }

      override fun onError(data: ErrorBusinessEntity) {
      }
    }

    val avatarSource = getAvatar.repository
    avatarSource.setCallback(getAvatar)
    avatarSource.handler.fetch(false)
    getData.subscribe()
  }

  /**
   * Detaching both listeners and stopping both sources means no transition is emitted after the
   * view model is cleared.
   */
  override fun onCleared() {
    super.onCleared()
    getData.listener = null
    getData.unsubscribe()

    getAvatar.listener = null
    val avatarSource = getAvatar.repository
    avatarSource.setCallback(null)
    avatarSource.handler.stop()
  }

  fun uploadAvatar(base64: String) {
    var compressedBase64 = base64

    val imageBytes = Base64.decode(compressedBase64, Base64.NO_WRAP)
    val originalBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

    val width = originalBitmap.width
    val height = originalBitmap.height
    // For a 400x300 image, squareSize is 300, xOffset is 200 - 150 = 50 and yOffset is 150 - 150 =
    // 0, so the crop keeps the central 300x300 region.
    val squareSize = min(width, height)
    val xOffset = width / 2 - squareSize / 2
    val yOffset = height / 2 - squareSize / 2

    val croppedBitmap = Bitmap.createBitmap(originalBitmap, xOffset, yOffset, squareSize, squareSize)
    // Filtering is off, so scaling uses nearest-neighbour sampling.
    val resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, 256, 256, false)

    var quality = 100
    // Each pass lowers quality by 10 and re-encodes the 256x256 bitmap. The loop ends once the
    // string is at most 50000 characters or quality reaches 10, so there are at most 9 passes (90
    // down to 10).
    while (compressedBase64.length > 50000 && quality > 10) {
      quality -= 10
      compressedBase64 = bitmapToBase64(resizedBitmap, quality)
    }

    val profileRepository = setAvatarProfile
    // The user id from preferences selects the node, and the string is written there under the
    // field name "avatar".
    val path = "users/${profileRepository.preferences.getUserId()}/profile/data"
    val reference = profileRepository.reference.child(path)
    UpdateTask(reference, profileRepository).setValueAt(compressedBase64, "avatar")
  }

  override fun isScreenTrackingEnabled(): Boolean {
    return false
  }
}
