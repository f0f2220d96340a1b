/*
 * Checks that a row of SearchResultsAdapter, built with the "news" argument, reports its item's
 * urlWebView through onQuerySelected when clicked. The adapter is made by hand with the
 * FavouritesManager from the test Koin container and a single item. The listener records every
 * string it is given. A RecyclerView sized inside a bare themed activity lays that row out so its
 * first child can be clicked.
 */
package com.nordetor.radio.presentation.search

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.currentprogram.SearchItemViewEntity
import app.di2.AppKoinForTests
import app.favourites.FavouritesManager
import app.items.AudioListItem
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Before
import org.koin.core.Koin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J21: a row of the read results opens its news page. */
@RunWith(RobolectricTestRunner::class)
class SearchReadTest {
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = AppKoinForTests.start()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aNewsRowOpensItsPage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(R.style.AppTheme)
        }.setup().get()
        val adapter = SearchResultsAdapter(koin.get<FavouritesManager>(), "news")
        adapter.items = listOf(SearchItemViewEntity(title5 = "El festival abre", urlWebView = "http://127.0.0.1/noticias/6"))
        val opened = mutableListOf<String>()
        // Of the four callbacks only onQuerySelected records anything, so the assertion shows the
        // click arrives there carrying the URL rather than the title.
        adapter.listener = object : SearchResultsAdapter.SearchListener {
            override fun onQuerySelected(item: String) { opened += item }
            override fun onItemClicked(item: SearchItemViewEntity) {}
            override fun onAudioSelected(item: AudioListItem.ItemsPodcastDetailViewEntity, fromList: Boolean, force: Boolean) {}
            override fun onVideoSelected(item: AudioListItem.ItemsVideoViewEntity, fromList: Boolean) {}
        }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        // The fixed 1080 by 1920 size gives the list room to lay out its row; at zero size it
        // would create no children and getChildAt(0) would be null.
        activity.setContentView(FrameLayout(activity).apply { addView(list, 1080, 1920) })
        // Runs the queued layout so the row exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle()

        list.getChildAt(0).performClick()

        assertEquals(listOf("http://127.0.0.1/noticias/6"), opened)
    }
}
