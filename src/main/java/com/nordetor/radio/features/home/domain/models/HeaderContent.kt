package com.nordetor.radio.features.home.domain.models

import android.os.Parcelable
import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

/**
 * Represents content displayed in the header.
 *
 * @property url The URL associated with the content.
 * @property imageUrl The image URL for the header content.
 * @property title The title of the header content.
 */
@Parcelize
@Stable
data class HeaderContent(
    val url: String = "",
    val imageUrl: String = "",
    val title: String = "",
) : Parcelable
