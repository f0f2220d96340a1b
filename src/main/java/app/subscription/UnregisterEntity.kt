/*
 * UnregisterEntity is a Gson model whose "Output" object nests "Entity", which in turn holds
 * "_Result".
 */
package app.subscription

import com.google.gson.annotations.SerializedName

public data class UnregisterEntity constructor(
        @SerializedName("Output")
        public val output: CheckSubsOutput
)
