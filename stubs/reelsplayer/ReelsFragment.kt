// Stand-in for the reels player library (reelsplayer.ReelsFragment; neither in the tree nor served):
// the fragment ReelsVideosActivity fills with the reels' URLs, the page to open at, the ad settings
// and the page-change callbacks. Videos play in the platform's VideoView, the ad pages load through
// the app's AdUtils.
package reelsplayer

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdUtils
import com.nordetor.ads.RobapaginasAdView
import com.nordetor.radio.presentation.views.players.video.reels.ReelEventCallbacks

/**
 * Short videos, one per full-screen page of a vertical pager, opening at reelInitialPosition. The
 * page on screen plays its URL in a loop; the others wait. With an ad unit and a first ad position,
 * an MPU page follows reel number firstAdPosition and then every adIntervalNumber reels, at most
 * maxAdNumber of them (the library's own spacing is not known here: this follows the settings'
 * names). Moving down a page runs eventCallbacks.onNext(), up onPrevious().
 */
class ReelsFragment : Fragment() {

    var reels: List<String> = emptyList()
    var reelInitialPosition: Int = 0
    var adUnit: String = ""
    var firstAdPosition: Int? = null
    var adIntervalNumber: Int? = null
    var maxAdNumber: Int? = null
    var eventCallbacks: ReelEventCallbacks? = null

    /**
     * The pages in order: a reel's index in reels, or -n for the n-th ad page.
     */
    private val pages: List<Int> by lazy(LazyThreadSafetyMode.NONE) { buildPages() }

    /** The page on screen. */
    private var currentPage = -1

    // Video view of each bound reel page, by page position.
    private val players = HashMap<Int, VideoView>()

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val previous = currentPage
            if (position == previous) return
            currentPage = position
            if (previous >= 0) {
                if (position > previous) eventCallbacks?.onNext()?.invoke()
                else eventCallbacks?.onPrevious()?.invoke()
            }
            players.forEach { (page, player) -> if (page == position) player.start() else player.pause() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment the system recreates gets its settings back from the saved state.
        savedInstanceState?.run {
            reels = getStringArrayList("reels").orEmpty()
            reelInitialPosition = getInt("reelInitialPosition")
            adUnit = getString("adUnit").orEmpty()
            firstAdPosition = if (containsKey("firstAdPosition")) getInt("firstAdPosition") else null
            adIntervalNumber = if (containsKey("adIntervalNumber")) getInt("adIntervalNumber") else null
            maxAdNumber = if (containsKey("maxAdNumber")) getInt("maxAdNumber") else null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).also { pager ->
            pager.orientation = ViewPager2.ORIENTATION_VERTICAL
            pager.adapter = ReelsAdapter()
            currentPage = pages.indexOf(reelInitialPosition).coerceAtLeast(0)
            pager.setCurrentItem(currentPage, false)
            pager.registerOnPageChangeCallback(pageCallback)
        }

    override fun onResume() {
        super.onResume()
        players[currentPage]?.start()
    }

    override fun onPause() {
        super.onPause()
        players[currentPage]?.pause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList("reels", ArrayList(reels))
        outState.putInt("reelInitialPosition", pages.getOrNull(currentPage)?.takeIf { it >= 0 } ?: reelInitialPosition)
        outState.putString("adUnit", adUnit)
        firstAdPosition?.let { outState.putInt("firstAdPosition", it) }
        adIntervalNumber?.let { outState.putInt("adIntervalNumber", it) }
        maxAdNumber?.let { outState.putInt("maxAdNumber", it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (view as ViewPager2).unregisterOnPageChangeCallback(pageCallback)
        players.values.forEach { it.stopPlayback() }
        players.clear()
    }

    private fun buildPages(): List<Int> {
        val first = firstAdPosition
        val interval = adIntervalNumber
        val maxAds = maxAdNumber ?: Int.MAX_VALUE
        val pages = ArrayList<Int>()
        var ads = 0
        reels.indices.forEach { index ->
            pages.add(index)
            val shown = index + 1
            // No ad after the last reel.
            val adDue = adUnit.isNotEmpty() && first != null && ads < maxAds && index < reels.lastIndex &&
                (shown == first || (interval != null && interval > 0 && shown > first && (shown - first) % interval == 0))
            if (adDue) pages.add(-(++ads))
        }
        return pages
    }

    private inner class ReelsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = pages.size

        override fun getItemViewType(position: Int): Int = if (pages[position] >= 0) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = if (viewType == 0) VideoView(parent.context) else RobapaginasAdView(parent.context, null)
            // The pager needs pages that fill it.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val page = pages[position]
            when (val view = holder.itemView) {
                is VideoView -> {
                    players.values.remove(view)
                    players[position] = view
                    view.setOnPreparedListener { it.isLooping = true }
                    view.setVideoURI(Uri.parse(reels[page]))
                    if (position == currentPage) view.start()
                }
                is RobapaginasAdView -> AdUtils.loadRobapaginasAd(view, adUnit, -page)
            }
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            val view = holder.itemView as? VideoView ?: return
            players.values.remove(view)
            view.stopPlayback()
        }
    }
}
