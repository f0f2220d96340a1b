/*
 * Search screen state holding the text typed into the query field.
 */
package com.nordetor.radio.presentation.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SearchState : Parcelable {
    @Parcelize
    data class Query(var field: String = "") : SearchState()
}
