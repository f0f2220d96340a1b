// Stand-in for comScore (com.comscore:android-analytics, see Analytics.kt): a publisher's settings.
package com.comscore

class PublisherConfiguration private constructor(val publisherId: String) {
    class Builder {
        private var publisherId: String? = null

        fun publisherId(id: String): Builder = apply { publisherId = id }

        fun build(): PublisherConfiguration = PublisherConfiguration(checkNotNull(publisherId) { "publisherId" })
    }
}
