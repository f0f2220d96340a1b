/*
 * Four fixed constants, kept by @Keep so their names survive code shrinking.
 */
package io.didomi.sdk.vendors.ctv.model

import androidx.annotation.Keep

@Keep
enum class TVDataProcessingLegalType {
    CONSENT,
    LEGINT,
    ADDITIONAL,
    REQUIRED
}
