/*
 * Zero-argument function that casts the held fragment to PodcastFragment and returns
 * checkPlatform(); any other fragment type makes the cast throw.
 */
package app.navigation.podcast

import app.favourites.BaseFragment
import com.nordetor.radio.presentation.home.podcast.PodcastFragment
import kotlin.jvm.functions.Function0

class PodcastPlatformCheck(private val receiver: BaseFragment<*, *, *>): Function0<Any> {
    override fun invoke(): Any {
        return (receiver as PodcastFragment).checkPlatform()
    }
}
