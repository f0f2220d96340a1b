/*
 * Hosts the avatar screen by inflating its view binding, and hands the base activity a null view
 * model instead of one of its own.
 */
package com.nordetor.radio.presentation.profile.mydata.useravatar

import android.os.Parcelable
import android.view.LayoutInflater
import app.favourites.BaseBindingActivity
import app.favourites.BaseViewModel
import com.nordetor.radio.databinding.UserAvatarActivityBinding

class UserAvatarActivity : BaseBindingActivity<Parcelable, Any, UserAvatarActivityBinding>() {
  override fun createBindingInflater(): (LayoutInflater) -> UserAvatarActivityBinding {
    return UserAvatarActivityBinding::inflate
  }

  override fun getViewModel(): BaseViewModel<Parcelable, Any>? {
    return null
  }
}
