package app.subscription

import pg.b_2

/**
 * Wraps one CheckSubsOutput under the "Output" tag; data-class equality.
 */
public data class UnregisterEntity constructor(
        @b_2("Output")
        public val output: CheckSubsOutput
)
