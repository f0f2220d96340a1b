package com.nordetor.radio.presentation.profile.mydata.useravatar

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import analytics.AnalyticsManager
import app.favourites.BaseViewModel
import app.entity.AvatarProfileBusinessEntity
import app.entity.ErrorBusinessEntity
import entity.UserProfileBusinessEntity
import image.ImageUtils
import profile.SetAvatarProfileUseCase
import profile.UserAvatarDataUseCase
import app.remote.UpdateTask
import usecase.AvatarUseCase
import usecase.BaseUseCase
import viewstate.DefaultViewState
import kotlin.math.min

class UserAvatarViewModel(
  private val getAvatar: AvatarUseCase,
  private val getData: UserAvatarDataUseCase,
  private val setAvatarProfile: SetAvatarProfileUseCase,
  analyticsManager: AnalyticsManager
) : BaseViewModel<DefaultViewState, AvatarUpdate>(analyticsManager) {
  init {
    getData.listener = object : BaseUseCase.UseCaseListener<UserProfileBusinessEntity> {
      override fun onValue(data: UserProfileBusinessEntity) {
        transitions.value = AvatarUpdate.UpdateAvatar(data.avatar)
      }

      override fun onError(data: ErrorBusinessEntity) {
      }
    }

    getAvatar.listener = object : BaseUseCase.UseCaseListener<List<AvatarProfileBusinessEntity>> {
      override fun onValue(data: List<AvatarProfileBusinessEntity>) {
        transitions.value = AvatarUpdate.UpdateAvatarList(data.map { it.photoUrl })
      }

      override fun onError(data: ErrorBusinessEntity) {
      }
    }

    // The avatar list is fetched once, when the view model is created. onCleared detaches the
    // callbacks and cancels this load.
    val avatarSource = getAvatar.source
    avatarSource.setCallback(getAvatar)
    avatarSource.loader.fetch(false)
    getData.execute()
  }

  override fun onCleared() {
    super.onCleared()
    getData.listener = null
    getData.clear()

    getAvatar.listener = null
    val avatarSource = getAvatar.source
    avatarSource.setCallback(null)
    avatarSource.loader.cancel()
  }

  fun uploadAvatar(base64: String) {
    var compressedBase64 = base64

    val imageBytes = Base64.decode(compressedBase64, Base64.NO_WRAP)
    val originalBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

    val width = originalBitmap.width
    val height = originalBitmap.height
    // Centre square crop. For 1920x1080: squareSize is 1080, xOffset is 960 - 540 = 420, and
    // yOffset is 0.
    val squareSize = min(width, height)
    val xOffset = width / 2 - squareSize / 2
    val yOffset = height / 2 - squareSize / 2

    val croppedBitmap = Bitmap.createBitmap(originalBitmap, xOffset, yOffset, squareSize, squareSize)
    val resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, 256, 256, false)

    var quality = 100
    // Quality steps down 90, 80, ... to 10 until the string is at most 50000 characters. An input
    // already at or under that length skips the loop and is sent as given.
    while (compressedBase64.length > 50000 && quality > 10) {
      quality -= 10
      compressedBase64 = ImageUtils.bitmapToBase64(resizedBitmap, quality)
    }

    val profileRepository = setAvatarProfile.repository
    // The string is written to the "avatar" field under the current user's profile data path.
    val path = "users/${profileRepository.session.getUserId()}/profile/data"
    val reference = profileRepository.database.getReference(path)
    UpdateTask(reference, profileRepository).update(compressedBase64, "avatar")
  }

  override fun isScreenTrackingEnabled(): Boolean {
    return false
  }
}
