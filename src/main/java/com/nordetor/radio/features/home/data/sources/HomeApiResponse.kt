/*
 * Turns the home-screen API response into the list of ItemContent entries the home feed shows.
 * Only the contents of the first group of the first area are read. Each content is dispatched on
 * its subType, and mapNotNull drops contents whose subtype is unknown or whose required values are
 * missing. A shared helper builds HeaderContent with nulls turned into empty strings, and a
 * whole-string web URL check decides between link and isM2Video for featured videos. A null
 * response, or a missing or empty areas, groups or contents list, yields an empty list.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName
import Zc.ImageFormat
import Zc.ImageUrls
import android.util.Patterns
import com.nordetor.radio.features.home.domain.models.HeaderContent

data class HomeApiResponse(
    @SerializedName("areas") val areas: List<AreaDto>
)

/**
 * matches() needs the whole string to be a web URL, so a value that only contains a URL among
 * other text is not counted as one.
 */
private fun isUrl(url: String): Boolean {
    val pattern = Patterns.WEB_URL
    val matcher = pattern.matcher(url)
    return matcher.matches()
}

/**
 * Null header fields become empty strings, so HeaderContent never holds null. Every branch that
 * sets a header uses this helper except the isArtist branch, which builds its own.
 */
private fun ContentDto.setUpHeaderContent() = HeaderContent(
    url = headerUrl.orEmpty(),
    imageUrl = headerImageUrl.orEmpty(),
    title = headerTitle.orEmpty()
)

fun HomeApiResponse?.toContent(): List<ItemContent> {
    // A null at any step of this chain falls through to the emptyList() at the end instead of
    // throwing.
    return this?.areas?.firstOrNull()?.groups?.firstOrNull()?.contents
        ?.mapNotNull { content ->
            when (content.subType) {
                "list40-app" -> ItemContent.RankingList(content.setUpHeaderContent())

                "featured-content" -> {
                    // find returns the first element with that key, so later duplicates are
                    // ignored. Because videoId is checked first below, a content with both videoId
                    // and isArtist is treated as a video.
                    val videoIdElement = content.elements?.find { it.clave == "videoId" }
                    val isArtistElement = content.elements?.find { it.clave == "isArtist" }
                    when {
                        videoIdElement != null -> {
                            // A full URL is kept as a link. Any other non-empty value is marked
                            // isM2Video. In both cases contentType receives the key "videoId", not the
                            // value.
                            if (isUrl(videoIdElement.valor)) {
                                ItemContent.FeaturedContent(
                                    description = content.description.orEmpty(),
                                    imageUrl = "",
                                    url = videoIdElement.valor,
                                    contentType = videoIdElement.clave,
                                    headerContent = content.setUpHeaderContent()
                                )
                            } else {
                                // An empty videoId value drops the whole item.
                                if (videoIdElement.valor.isNotEmpty()) {
                                    ItemContent.FeaturedContent(
                                        description = content.description.orEmpty(),
                                        imageUrl = "",
                                        url = videoIdElement.valor,
                                        contentType = videoIdElement.clave,
                                        headerContent = content.setUpHeaderContent(),
                                        isM2Video = true
                                    )
                                } else {
                                    null
                                }
                            }
                        }

                        // The image sources are tried in order: photo uri, then the image element,
                        // then the photo element, then headerImageUrl. The first non-null one
                        // wins, even an empty string.
                        isArtistElement != null -> {
                            // Extraer la imagen de featured-content con isArtist
                            val imageUrl = content.photo?.image?.uri
                                ?: content.getElementValue("image")
                                ?: content.getElementValue("photo")
                                ?: content.headerImageUrl
                            
                            // Only null drops the item. For example, a null photo uri and an image
                            // element of "" give imageUrl "", and the item is still kept.
                            if (imageUrl == null) {
                                null
                            } else {
                                // Extraer información adicional si está disponible
                                val kickerOverride = content.getElementValue("kickerOverride").orEmpty()
                                // This holds content.title, not headerTitle, and becomes
                                // displayTitle.
                                val headerTitle = content.title.orEmpty()
                                
                                // Here the header url falls back to content.url when headerUrl is
                                // null, unlike setUpHeaderContent, which would give an empty
                                // string.
                                ItemContent.FeaturedContent(
                                    description = content.description.orEmpty(),
                                    imageUrl = imageUrl,
                                    url = content.url.orEmpty(),
                                    contentType = isArtistElement.clave,
                                    headerContent = HeaderContent(
                                        url = content.headerUrl ?: content.url.orEmpty(),
                                        imageUrl = content.headerImageUrl.orEmpty(),
                                        title = content.headerTitle.orEmpty()
                                    ),
                                    kicker = kickerOverride,
                                    displayTitle = headerTitle
                                )
                            }
                        }

                        else -> {
                            // An empty but non-null photo uri is not replaced by headerImageUrl,
                            // so such a content is dropped at the next check.
                            val imageUrl = content.photo?.image?.uri
                                ?: content.headerImageUrl.orEmpty()
                            if (imageUrl.isNotEmpty()) {
                                ItemContent.FeaturedContent(
                                    description = content.description.orEmpty(),
                                    imageUrl = imageUrl,
                                    url = content.url.orEmpty(),
                                    contentType = "branded",
                                    headerContent = content.setUpHeaderContent()
                                )
                            } else null
                        }
                    }
                }

                "audios-by-tag" -> {
                    // audioList takes precedence over tags. Either value is passed on as raw text,
                    // and size defaults to 20 when the content has none.
                    val audioId = content.elements?.find { it.clave == "audioList" }?.valor
                    val tagName = content.elements?.find { it.clave == "tags" }?.valor
                    when {
                        audioId != null -> {
                            ItemContent.AudiosByTagContent(
                                audioIds = audioId,
                                size = content.size ?: 20,
                                headerContent = content.setUpHeaderContent()
                            )
                        }

                        // Only a tags value marks the item isAudioTag. With neither key present,
                        // the content is dropped.
                        tagName != null -> {
                            ItemContent.AudiosByTagContent(
                                audioIds = tagName,
                                size = content.size ?: 20,
                                headerContent = content.setUpHeaderContent(),
                                isAudioTag = true
                            )
                        }

                        else -> null
                    }
                }

                "featured-active-generic" -> {
                    // This subtype is never dropped. A missing viewType becomes an empty string.
                    val viewType = content.viewType.orEmpty()
                    ItemContent.FeaturedActiveGeneric(viewType = viewType)
                }
                
                "audio-card" -> {
                    // Always emitted, even when every element is missing, in which case all four
                    // fields are empty strings.
                    ItemContent.Podcast(
                        info = content.getElementValue("descriptionOverride").orEmpty(),
                        tag = content.getElementValue("tagName").orEmpty(),
                        audioId = content.getElementValue("audioId").orEmpty(),
                        podcastParentId = content.getElementValue("podcastParentId").orEmpty(),
                        headerContent = content.setUpHeaderContent()
                    )
                }
                
                "video-playlist" -> {
                    // Only the reelVertical format yields an item. A missing additionalProperties
                    // or any other format drops it.
                    val format = content.additionalProperties?.format
                    when (format) {
                        "reelVertical" -> {
                            // A missing urlPlaylist still yields a playlist, with an empty url.
                            val urlPlaylist = content.elements?.find { it.clave == "urlPlaylist" }?.valor.orEmpty()
                            ItemContent.VideoPlaylist(
                                url = urlPlaylist,
                                headerContent = content.setUpHeaderContent()
                            )
                        }

                        else -> null
                    }
                }
                
                "cover-news" -> {
                    // Intentar construir URL específica con focal point
                    val baseUrl = content.headerImageUrl.orEmpty()
                    // When buildUrl returns null, the original content and its header image are
                    // kept unchanged.
                    val specificUrl = ImageUrls.buildUrl(
                        baseUrl = baseUrl,
                        format = ImageFormat.COVER_NEWS,
                        focalPoint = content.focal
                    )
                    
                    // Actualizar headerImageUrl con la URL específica si se generó correctamente
                    val updatedContent = if (specificUrl != null) {
                        // copy changes only headerImageUrl. The elements read below come from the
                        // original content, which is the same data.
                        content.copy(headerImageUrl = specificUrl)
                    } else {
                        content
                    }
                    
                    val tagName = content.elements?.find { it.clave == "tagName" }?.valor
                    val sectionId = content.elements?.find { it.clave == "sectionId" }?.valor.orEmpty()
                    // The split does not trim. For example, "rock, pop" gives ["rock", " pop"] and
                    // an empty value gives [""], a single empty tag. A missing tagName gives an
                    // empty list.
                    val tagNames = tagName?.split(",") ?: emptyList()
                    ItemContent.NewsList(
                        sectionId = sectionId,
                        tags = tagNames,
                        headerContent = updatedContent.setUpHeaderContent()
                    )
                }
                
                else -> {
                    // Unrecognised subtypes are discarded by mapNotNull.
                    null
                }
            }
        } ?: emptyList()
}
