/*
 * Gson target for the nested entity, which keeps "_Result" and "_Output" untyped as List<Any> and
 * Any.
 */
package app.entity2

import com.google.gson.annotations.SerializedName

/**
 * @title: ResultEntity.kt
 *
 */
data class ResultEntity(
        @SerializedName("_Result") val result: List<Any>,
        @SerializedName("_Output") val output: Any) {

    override fun toString() = "Entity(result=$result, output=$output)"
}
