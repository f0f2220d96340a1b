package com.nordetor.radio.features.home.data.sources

import Ha.b_2

/**
 * The format may be null.
 */
data class AdditionalProperties(
    @b_2("format")
    val format: String?
)
