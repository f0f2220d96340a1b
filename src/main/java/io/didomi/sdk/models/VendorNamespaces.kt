/*
 * Holds an optional iab2 string and the nullable num that NumberedItem requires, both defaulting
 * to null.
 */
package io.didomi.sdk.models

import androidx.annotation.Keep
import io.didomi.sdk.NumberedItem
import pg.b_2

@Keep
data class VendorNamespaces(

    @field:b_2("iab2")
    var iab2: String? = null,

    @field:b_2("num")
    override var num: Int? = null

) : NumberedItem
