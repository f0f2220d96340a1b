/*
 * Gson model of one preference. It maps the JSON keys IdAuto, Tipo, Nombre and Descripcion to the
 * Kotlin fields.
 */
package payload

import com.google.gson.annotations.SerializedName

data class Preference(
    @SerializedName("IdAuto")
    val idAuto: String,
    @SerializedName("Tipo")
    val type : String,
    @SerializedName("Nombre")
    val name : String,
    @SerializedName("Descripcion")
    val description : String
)
