/*
 * Lists the supported regulations. Each entry carries a lowercase value string, a mixed flag and
 * two storage key names, and the companion maps an incoming string back to its entry.
 */
package io.didomi.sdk

import androidx.annotation.Keep
import java.util.Locale

/**
 * List of supported regulations.
 */
@Keep
enum class Regulation(
    val value: String,
    val mixed: Boolean,
    val tokenKey: String,
    val dcsKey: String
) {
    GDPR("gdpr", false, "Didomi_Token", "Didomi_DCS_GDPR"),
    CCPA("ccpa", false, "Didomi_Token_CCPA", "Didomi_DCS_CCPA"),
    CPA("cpa", true, "Didomi_Token_CPA", "Didomi_DCS_CPA"),
    CPRA("cpra", true, "Didomi_Token_CPRA", "Didomi_DCS_CPRA"),
    CTDPA("ctdpa", true, "Didomi_Token_CTDPA", "Didomi_DCS_CTDPA"),
    UCPA("ucpa", true, "Didomi_Token_UCPA", "Didomi_DCS_UCPA"),
    VCDPA("vcdpa", true, "Didomi_Token_VCDPA", "Didomi_DCS_VCDPA"),
    NONE("none", false, "Didomi_Token_NONE", "Didomi_DCS_NONE");

    companion object {

        /**
         * Matching ignores case, so "GDPR" and "gdpr" both return GDPR; any string that matches no
         * value returns null.
         */
        fun fromValue(value: String): Regulation? {
            // The fixed English locale keeps lowercasing the same on devices whose default locale
            // has special case rules, such as Turkish dotted and dotless i.
            return when (value.lowercase(Locale.ENGLISH)) {
                CCPA.value -> CCPA
                CPA.value -> CPA
                CPRA.value -> CPRA
                CTDPA.value -> CTDPA
                GDPR.value -> GDPR
                NONE.value -> NONE
                UCPA.value -> UCPA
                VCDPA.value -> VCDPA
                else -> null
            }
        }
    }
}
