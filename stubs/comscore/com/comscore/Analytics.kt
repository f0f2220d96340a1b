// Stand-in for comScore (com.comscore:android-analytics 6.5.0). The real library is served, but its
// Analytics calls into libcomScore.so, an Android-only native library that Robolectric's JVM cannot
// load. This one keeps the configured publishers and whether the measurement started.
package com.comscore

import android.content.Context

object Analytics {
    class Configuration {
        val clients = mutableListOf<PublisherConfiguration>()

        fun addClient(client: PublisherConfiguration) {
            clients.add(client)
        }
    }

    private val configuration = Configuration()

    var started = false
        private set

    @JvmStatic
    fun getConfiguration(): Configuration = configuration

    /** Starts measurement; the publishers must have been added before. */
    @JvmStatic
    fun start(context: Context) {
        check(configuration.clients.isNotEmpty()) { "no publisher configured" }
        started = true
    }
}
