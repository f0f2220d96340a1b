/*
 * Parcelable model of one news entry: text, image URL, date, link and author names, plus an
 * optional focal point that defaults to null.
 */
package com.nordetor.radio.features.news.domain.models

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize
import media.FocalPoint

@Parcelize
data class SingleNew(
    val id: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val date: Date,
    val url: String,
    val authorsNames : List<String>,
    val focal :FocalPoint? = null
): Parcelable
