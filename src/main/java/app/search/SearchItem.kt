/*
 * Holds one search result as an immutable record that Gson builds from JSON, with each property
 * bound to the JSON key in its SerializedName annotation, so renaming a Kotlin property does not
 * change the key it reads.
 */
package app.search

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members, which Gson
 * reaches by reflection. Callers must supply order, listPosition, active and dynamic, because they
 * have no defaults. Only urlImage and urlTfp are typed to accept null. As a data class, equals,
 * hashCode and copy cover every property listed.
 */
@Keep
data class SearchItem(
    @SerializedName("id") val id: String = "",
    @SerializedName("applicationId") val applicationId: String = "",
    @SerializedName("mediaProviderId") val mediaProviderId: String = "",
    @SerializedName("serviceUrl") val serviceUrl: String = "",
    @SerializedName("title3") val title3: String = "",
    @SerializedName("title4") val title4: String = "",
    @SerializedName("title5") val title5: String = "",
    @SerializedName("title6") val title6: String = "",
    @SerializedName("title7") val title7: String = "",
    @SerializedName("title8") val title8: String = "",
    @SerializedName("urlAudio") val urlAudio: String = "",
    @SerializedName("urlImage") val urlImage: String? = "",
    @SerializedName("urlVideo") val urlVideo: String = "",
    @SerializedName("urlTfp") val urlTfp: String? = "",
    @SerializedName("nextPageDestination") val nextPageDestination: String = "",
    @SerializedName("origin") val origin: String = "",
    @SerializedName("duration") val duration: String = "",
    @SerializedName("typeItem") val typeItem: String = "",
    @SerializedName("idAm") val idAm: String = "",
    @SerializedName("idS") val idS: String = "",
    @SerializedName("order") val order: Int,
    @SerializedName("urlWebView") val urlWebView: String = "",
    @SerializedName("listPosition") val listPosition: Int,
    @SerializedName("listStatus") val listStatus: String = "",
    @SerializedName("idStationTriton") val idStationTriton: String = "",
    @SerializedName("date") val date: String = "",
    @SerializedName("typeVideo") val typeVideo: String = "",
    @SerializedName("idNordetor") val idNordetor: String = "",
    @SerializedName("active") val active: Boolean,
    @SerializedName("dynamic") val dynamic: Boolean,
    @SerializedName("createdAt") val createdAt: String = "",
    @SerializedName("updatedAt") val updatedAt: String = ""
)
