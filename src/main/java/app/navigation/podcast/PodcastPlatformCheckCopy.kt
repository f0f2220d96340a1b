/*
 * Zero-argument function that casts its BaseFragment to PodcastFragment and returns
 * checkPlatform(); a non-PodcastFragment receiver makes the cast throw.
 */
package app.navigation.podcast

import app.favourites.BaseFragment
import com.nordetor.radio.presentation.home.podcast.PodcastFragment
import kotlin.jvm.functions.Function0

class PodcastPlatformCheckCopy(private val receiver: BaseFragment<*, *, *>): Function0<Any> {
    override fun invoke(): Any {
        return (receiver as PodcastFragment).checkPlatform()
    }
}
