/*
 * Gson model pairing an untyped _Result list with an _Output preferences payload.
 */
package payload

import com.google.gson.annotations.SerializedName

class ExecutionResult(
    @SerializedName("_Result")
    val result : List<Any>,
    @SerializedName("_Output")
    val output : PreferencesData
    )
