/*
 * Same adapter as MusicPlatformCheck: each invocation casts the held fragment to MusicFragment and
 * returns its checkPlatform() string.
 */
package app.inject

import app.favourites.BaseFragment
import com.nordetor.radio.presentation.home.music.MusicFragment

class MusicPlatformCheckDuplicate(val receiver: BaseFragment<*, *, *>) : () -> String{
    override fun invoke(): String {
          return (receiver as MusicFragment).checkPlatform()
    }
}
