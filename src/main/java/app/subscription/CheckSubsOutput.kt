package app.subscription

import pg.b_2

/**
 * Wraps one CheckSubsEntity under the "Entity" tag; data-class equality.
 */
public data class CheckSubsOutput constructor(@b_2("Entity")
                                               public val entity: CheckSubsEntity
)
