package com.nordetor.radio.features.home.data.sources

import Ha.b_2

/**
 * Only next may be null; every other field has no default and must be supplied.
 */
data class PaginationViewDto(
    @b_2("@id")
    val id: String,
    @b_2("@type")
    val type: String,
    @b_2("hydra:first")
    val first: String,
    @b_2("hydra:last")
    val last: String,
    @b_2("hydra:next")
    val next: String?
)
