/*
 * Gson model for one search result group; each field is read from the JSON key named in its
 * SerializedName annotation.
 */
package app.search

import com.google.gson.annotations.SerializedName

data class SearchEntity(
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("total")
    val total: Int,
    @SerializedName("allowPagination")
    val allowPagination : Boolean,
    @SerializedName("allowItemsPerPage")
    val allowItemsPerPage: Boolean,
    @SerializedName("items")
    val items : List<SearchItem>
)
