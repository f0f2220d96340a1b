/*
 * Immutable media details. Every field has a default, so any subset can be given; isLive defaults
 * to false and the rest to null. Only duration is public.
 */
package com.galrerel.compass.core.model.multimedia

import pg.b_2

data class MultimediaMetadata(
    @b_2("m_il") private val isLive: Boolean? = false,
    @b_2("m_ti") private val title: String? = null,
    @b_2("m_d") private val description: String? = null,
    @b_2("m_u") private val url: String? = null,
    @b_2("m_th") private val thumbnail: String? = null,
    @b_2("m_a") private val authors: String? = null,
    @b_2("m_pt") private val publishTime: Long? = null,
    @b_2("m_l") val duration: Int? = null
)
