package app.subscription

import pg.b_2

/**
 * Holds the untyped list tagged "_Result"; equality covers only that list.
 */
public data class CheckSubsEntity constructor(@b_2("_Result")
                                               public val result: List<Any>
)
