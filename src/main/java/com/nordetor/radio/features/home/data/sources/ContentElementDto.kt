package com.nordetor.radio.features.home.data.sources

import Ha.b_2

/**
 * Both fields are non-null. clave is the lookup key used by ContentDto.getElementValue.
 */
data class ContentElementDto(
    @b_2("clave")
    val clave: String,
    @b_2("valor")
    val valor: String

)
