/*
 * Opens the reels screen at page 1 of three video URLs, then moves its pager to page 2, checking
 * each page's video through Robolectric's VideoView shadow. The reels fragment's root view is the
 * ViewPager2 itself, and the pager's first child is the RecyclerView that holds the pages. Each
 * page is bound to a VideoView that starts on its own. The main looper is idled after setup and
 * after the page change so that fragment transactions, layout and page callbacks have run before
 * the asserts.
 */
package com.nordetor.radio.presentation.views.players.video.reels

import android.content.Intent
import android.os.Looper
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView
import reelsplayer.ReelsFragment

@RunWith(RobolectricTestRunner::class)
class ReelsVideosActivityTest {

    private val urls = listOf("https://video.example/r1.mp4", "https://video.example/r2.mp4", "https://video.example/r3.mp4")

    @Test
    fun theReelsOpenAtTheGivenVideoAndTheNextOnePlaysOnSwipe() {
        // The entry's 1 is the page the pager is expected to open at, as asserted below.
        val intent = Intent(RuntimeEnvironment.getApplication(), ReelsVideosActivity::class.java)
            .putExtra("entryArg", ReelsVideosViewEntry.ReelsList(urls, 1, "", null, null, null))
        val activity = Robolectric.buildActivity(ReelsVideosActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val reels = activity.supportFragmentManager.findFragmentById(R.id.layoutActivity) as ReelsFragment
        val pager = reels.requireView() as ViewPager2
        // findViewHolderForAdapterPosition gives null for a page that is not laid out, so the !!
        // fails the test if that page was never bound.
        fun video(page: Int) = shadowOf((pager.getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(page)!!.itemView as VideoView)

        assertEquals(1, pager.currentItem)
        // The shadow of page 1 is kept so that its state can be read again after the page change.
        val first = video(1)
        assertEquals(urls[1], first.videoURIString)
        assertEquals(ShadowVideoView.START, first.currentVideoState)

        // Setting currentItem scrolls the pager (smoothly, by default); the idle below lets that
        // scroll and the page callbacks finish.
        pager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(urls[2], video(2).videoURIString)
        assertEquals(ShadowVideoView.START, video(2).currentVideoState)
        // Leaving page 1 must move its video out of START, so only the shown page plays.
        assertNotEquals(ShadowVideoView.START, first.currentVideoState)
    }
}
