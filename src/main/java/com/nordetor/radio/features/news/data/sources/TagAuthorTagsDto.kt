package com.nordetor.radio.features.news.data.sources

import Ha.b_2

/**
 * name is required here; social links and image may be null.
 */
data class TagAuthorTagsDto(
    @field:b_2("name") val name: String,
    @field:b_2("socialLinks") val socialLinks: SocialLinksTagsDto?,
    @field:b_2("image") val image: ImageTagsDto?,
)
