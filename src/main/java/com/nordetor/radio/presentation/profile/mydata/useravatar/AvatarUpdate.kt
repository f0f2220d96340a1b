/*
 * Models the two kinds of avatar change: one encoded image or a list of image URLs.
 */
package com.nordetor.radio.presentation.profile.mydata.useravatar

sealed class AvatarUpdate {
    data class UpdateAvatar(val base64: String) : AvatarUpdate()
    data class UpdateAvatarList(val urls: List<String>) : AvatarUpdate()
}
