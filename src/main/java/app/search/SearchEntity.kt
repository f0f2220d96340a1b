package app.search

import pg.b_2

/**
 * Every field is non-nullable; each b_2 key repeats its property name.
 */
data class SearchEntity(
    @b_2("name")
    val name: String,
    @b_2("description")
    val description: String,
    @b_2("total")
    val total: Int,
    @b_2("allowPagination")
    val allowPagination : Boolean,
    @b_2("allowItemsPerPage")
    val allowItemsPerPage: Boolean,
    @b_2("items")
    val items : List<SearchItem>
)
