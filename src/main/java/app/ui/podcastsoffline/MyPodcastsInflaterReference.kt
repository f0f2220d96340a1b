/*
 * Wraps MyPodcastsFragmentBinding.inflate as a three-argument function so the fragment can return
 * it as its binding factory. All arguments pass through unchanged.
 */
package app.ui.podcastsoffline

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.MyPodcastsFragmentBinding

object MyPodcastsInflaterReference : Function3<LayoutInflater, ViewGroup?, Boolean, MyPodcastsFragmentBinding> {

    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, z: Boolean): MyPodcastsFragmentBinding {
        return MyPodcastsFragmentBinding.inflate(inflater, group, z)
    }
}
