/*
 * Holds a user ID and three dates as strings, plus four optional Ids groups of integer IDs for
 * vendors and purposes, each also in an LI form.
 */
package io.didomi.sdk.consent.model

import androidx.annotation.Keep
import pg.b_2

@Keep
internal data class DidomiConsentToken(
        @b_2("user_id") val userId: String,
        @b_2("created") val created: String,
        @b_2("updated") val updated: String,
        @b_2("sync") val sync: String? = null,
        @b_2("vendors") val vendors: Ids? = null,
        @b_2("purposes") val purposes: Ids? = null,
        @b_2("vendors_li") val vendorsLI: Ids? = null,
        @b_2("purposes_li") val purposesLI: Ids? = null
) {

    /**
     * Both sets default to empty, so omitting either one gives an empty set rather than null,
     * though single elements may be null.
     */
    data class Ids(
            @b_2("enabled") val enabled: Set<Int?> = emptySet(),
            @b_2("disabled") val disabled: Set<Int?> = emptySet()
    )
}
