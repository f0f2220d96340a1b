/*
 * Maps the Gson "Output" object, with portal, operation and a nested "Entity" result, and toString
 * prints it under the name Output.
 */
package app.entity2

import com.google.gson.annotations.SerializedName

/**
 * @title: OperationOutput.kt
 *
 */
data class OperationOutput(
        @SerializedName("portal") val portal: String,
        @SerializedName("operation") val operation: String,
        @SerializedName("Entity") val entity: ResultEntity) {

    override fun toString() = "Output(portal=$portal, operation=$operation, entity=$entity)"
}
