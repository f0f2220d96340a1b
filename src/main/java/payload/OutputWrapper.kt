/*
 * Gson wrapper that puts an OperationRequest under the JSON key Output.
 */
package payload

import com.google.gson.annotations.SerializedName

class OutputWrapper(
    @SerializedName("Output")
    val output : OperationRequest
)
