/*
 * Sealed parcelable entry; its only case, Search, carries one string field.
 */
package com.nordetor.radio.presentation.search

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed class SearchViewEntry : Parcelable {
    @Parcelize
    data class Search(val field: String) : SearchViewEntry()
}
