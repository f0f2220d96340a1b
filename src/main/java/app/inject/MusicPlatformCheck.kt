/*
 * Turns a fragment into a function that returns its checkPlatform() result; invoking it throws
 * ClassCastException unless the receiver is a MusicFragment.
 */
package app.inject

import app.favourites.BaseFragment
import com.nordetor.radio.presentation.home.music.MusicFragment

class MusicPlatformCheck(val receiver: BaseFragment<*, *, *>) : () -> String{
    override fun invoke(): String {
          return (receiver as MusicFragment).checkPlatform()
    }
}
