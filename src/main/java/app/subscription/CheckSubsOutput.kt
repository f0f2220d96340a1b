/*
 * CheckSubsOutput is a Gson model that wraps the JSON "Entity" object as a CheckSubsEntity.
 */
package app.subscription

import com.google.gson.annotations.SerializedName

public data class CheckSubsOutput constructor(@SerializedName("Entity")
                                               public val entity: CheckSubsEntity
)
