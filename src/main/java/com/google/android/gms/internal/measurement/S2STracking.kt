package com.google.android.gms.internal.measurement

import com.cyvinex.s2s.s2sagent.S2SAgent
import java.text.Normalizer

/**
 * The app's S2S impression state: the agent, the consent it was built with and the last path sent.
 */
object S2STracking {
    var s2sAgent: S2SAgent? = null
    var didomiConsent: Boolean = false
    var lastSection: String? = null

    /** A path segment: lower case, without accents, spaces as "-", and only letters, digits and "-". */
    fun sanitize(text: String): String =
        Normalizer.normalize(text.trim().lowercase(), Normalizer.Form.NFD)
            .replace(Regex("\\p{M}"), "")
            .replace(Regex("\\s+"), "-")
            .replace(Regex("[^a-z0-9-]"), "")
}
