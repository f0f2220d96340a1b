/*
 * Immutable value holding a title, subtitle and image path; no field has a default.
 */
package com.nordetor.radio.features.home.domain

data class TodayContent(
    val title: String,
    val subTitle: String,
    val imagePath: String
)
