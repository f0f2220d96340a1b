/*
 * Parcelable sealed root for music search view entries, kept by @Keep.
 */
package com.nordetor.radio.presentation.search

import android.os.Parcelable
import androidx.annotation.Keep

@Keep
sealed class SearchMusicViewEntry : Parcelable
