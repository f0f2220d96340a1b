/*
 * Declares an empty sealed Parcelable base type, marked @Keep so code shrinking leaves it in
 * place.
 */
package com.nordetor.radio.presentation.home.podcast

import android.os.Parcelable
import androidx.annotation.Keep

@Keep
sealed class PodcastViewEntry: Parcelable
