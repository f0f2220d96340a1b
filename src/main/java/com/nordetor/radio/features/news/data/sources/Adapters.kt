/*
 * Converts two news API response shapes into lists of domain SingleNew items. The section response
 * is walked area by area and group by group, keeping only contents of type "asset", while the tags
 * response maps every content entry. In both, a failure while building one item drops only that
 * item. A failure anywhere else returns null for the whole list rather than a partial one. Most
 * missing text and image fields become empty strings instead of failing the item.
 */
package com.nordetor.radio.features.news.data.sources

import com.nordetor.radio.features.news.domain.models.SingleNew
import java.util.Date

/**
 * Result order follows areas, then groups, then contents; an area whose groups hold no asset
 * contents adds nothing.
 */
fun NewsSectionResponse.toDomain(): List<SingleNew>? {
    return try {
        val list = mutableListOf<SingleNew>()
        areas.forEach { area ->
            val group = area.groups.map { group ->
                val content =
                    group.contents.filter { it.type == "asset" }.mapNotNull { singleNew ->
                        try {
                            // id and url both come from uri.uri, so an item without a uri keeps
                            // empty id and url instead of being dropped; a missing publishDate
                            // becomes Date(0), the epoch instant.
                            SingleNew(
                                id = singleNew.uri?.uri ?: "",
                                title = singleNew.headlines?.title ?: "",
                                description = singleNew.headlines?.subTitle ?: "",
                                imageUrl = singleNew.elements
                                    ?.firstOrNull { it.elementType == "elementPhoto" }
                                    ?.photo
                                    ?.image
                                    ?.uri ?: "",
                                date = Date(singleNew.publishDate ?: 0),
                                url = singleNew.uri?.uri ?: "",
                                authorsNames = singleNew.author?.map { it.tagAuthor?.name ?: "" } ?: emptyList()
                            )
                        } catch (e: Exception) {
                            null
                        }
                    }
                content
            }
            // Each group yields its own list, so flatten merges them into the area's items before
            // appending.
            list.addAll(group.flatten())
        }
        list
    } catch (e: Exception) {
        // Any exception outside a single item's mapping, such as failing while reading areas or
        // groups, discards every item collected so far.
        null
    }
}

/**
 * Unlike the section mapper, entries are not filtered by type, the date comes from updatedDate,
 * and authors' names are read without fallbacks, so a missing author name makes the entry fail.
 */
fun NewsTagsResponse.toDomain(): List<SingleNew>? {
    val list = mutableListOf<SingleNew>()
    return try {
        content.forEach { content ->
            val singleNew = try {
                SingleNew(
                    id = content.url,
                    title = content.headlines.title,
                    description = content.headlines.subTitle ?: "",
                    imageUrl = content.contentElements
                        ?.flatMap { it.elements }
                        ?.filterNotNull()
                        ?.run {
                            // Prefers the first primary element; if it has no image uri, the elvis
                            // falls back to the first element of either kind that has one, e.g. a
                            // non-primary video still when the primary photo lacks an image.
                            firstOrNull { it.primary }
                                ?.let {
                                    when (it) {
                                        is PhotoElementDto -> it.photo?.image?.uri
                                        is VideoElementDto -> it.video.still?.uri
                                    }
                                }
                                ?: firstNotNullOfOrNull {
                                    when (it) {
                                        is PhotoElementDto -> it.photo?.image?.uri
                                        is VideoElementDto -> it.video.still?.uri
                                    }
                                }
                        }
                        ?: "",
                    focal = content.contentElements
                        ?.flatMap { it.elements }
                        ?.filterNotNull()
                        ?.run {
                            // Same primary-then-fallback choice as imageUrl but run separately, so
                            // focal may come from a different element than the image uri, and it
                            // stays null when no element has one.
                            firstOrNull { it.primary }
                                ?.let {
                                    when (it) {
                                        is PhotoElementDto -> it.photo?.image?.focal
                                        is VideoElementDto -> it.video.still?.focal
                                    }
                                }
                                ?: firstNotNullOfOrNull {
                                    when (it) {
                                        is PhotoElementDto -> it.photo?.image?.focal
                                        is VideoElementDto -> it.video.still?.focal
                                    }
                                }
                        },
                    date = Date(content.updatedDate),
                    url = content.url,
                    authorsNames = content.author.map { it.tagAuthor.name }
                )
            } catch (e: Exception) {
                // The failure is printed and the entry skipped; the null check below keeps it out
                // of the list.
                println(e)
                null
            }
            if (singleNew != null) {
                list += singleNew
            }
        }
        list
    } catch (e: Exception) {
        // Only reached if iterating content itself fails, since per-entry errors are caught above.
        null
    }
}
