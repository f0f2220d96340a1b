// Stand-in for the GfK S2S agent (com.cyvinex.s2s.s2sagent.S2SAgent, not served here): keeps each
// impression with the consent flag the agent was built with, as the agent would send it.
package com.cyvinex.s2s.s2sagent

import android.content.Context

class S2SAgent(val configUrl: String, val mediaId: String, val optIn: Boolean, context: Context) {

    class Impression(val mediaId: String, val optIn: Boolean, val contentId: String, val data: Map<String, String>)

    fun impression(contentId: String, customParams: Map<String, String>) {
        sent.add(Impression(mediaId, optIn, contentId, HashMap(customParams)))
    }

    companion object {
        /** Every impression sent by any agent of the process, oldest first. */
        @JvmField
        val sent: MutableList<Impression> = java.util.Collections.synchronizedList(mutableListOf())
    }
}
