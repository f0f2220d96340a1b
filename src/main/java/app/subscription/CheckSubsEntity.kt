/*
 * CheckSubsEntity is a Gson model that maps the JSON "_Result" array to an untyped list.
 */
package app.subscription

import com.google.gson.annotations.SerializedName

public data class CheckSubsEntity constructor(@SerializedName("_Result")
                                               public val result: List<Any>
)
