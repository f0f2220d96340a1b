/*
 * Gson model holding a portal, an operation name, and an execution result under the key Entity.
 */
package payload

import com.google.gson.annotations.SerializedName

class OperationRequest(
    @SerializedName("portal")
    val portal : String,
    @SerializedName("operation")
    val operation: String,
    @SerializedName("Entity")
    val entity: ExecutionResult
)
