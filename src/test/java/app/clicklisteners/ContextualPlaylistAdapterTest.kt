/*
 * Builds the contextual sheet's adapter from the app's test Koin container and a one-row entry,
 * binds one holder, and clicks it. Each listener callback appends a tagged string to calls, so a
 * single assertion checks both which callbacks fired and their order. The row's text is read from
 * the same holder afterwards.
 */
package app.clicklisteners

import analytics2.AnalyticsTracker
import android.widget.FrameLayout
import app.currentprogram.ContextualDialogViewEntity
import app.di2.AppKoinForTests
import app.favourites.FavouritesManager
import app.favourites.VotesStore
import app.items.AudioListItem
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Before
import org.koin.core.Koin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J16: the contextual sheet's rows: each row shows its action, and a tap reaches the sheet's listener. */
@RunWith(RobolectricTestRunner::class)
class ContextualPlaylistAdapterTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Shared by the listener's three callbacks; comparing the whole list checks which ones fired
     * and in what order.
     */
    private val calls = mutableListOf<String>()

    private val listener = object : ContextualPlaylistAdapter.ContextualActionListener {
        override fun onShareRequested(link: String, title: String) { calls += "share:$link|$title" }
        override fun onItemAction(dialogEntry: ContextualDialogViewEntity?, model: AudioListItem, success: Boolean) {
            // Only the entry's type is recorded; the model and the success flag are not checked.
            calls += "action:${dialogEntry?.type}"
        }
        override fun onItemTapped(model: AudioListItem) { calls += "tapped" }
    }

    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // AppKoinForTests.start stops the running container and starts a new one, so tearDown must
        // stop it again.
        koin = AppKoinForTests.start()
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * The tracker, favourites and votes all come from the test container, and the listener is set
     * before any row is bound or clicked.
     */
    private fun adapter(entry: ContextualPlaylistDialogViewEntry) = ContextualPlaylistAdapter(
        koin.get<AnalyticsTracker>(), koin.get<FavouritesManager>(), koin.get<VotesStore>(), entry, context
    ).also { it.listener = listener }

    private fun tapRow(adapter: ContextualPlaylistAdapter, position: Int): ContextualPlaylistAdapter.ContextualViewHolder {
        // The view type passed is 0, and the cast fails the test if the adapter builds a different
        // holder type.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0) as ContextualPlaylistAdapter.ContextualViewHolder
        adapter.onBindViewHolder(holder, position)
        // The click goes to the row's root layout, which the test expects to report "tapped" and
        // then the row's action.
        holder.binding.clContextual.performClick()
        return holder
    }

    @Test
    fun carModeRowOfAStationHandsTheStationToTheSheet() {
        val station = AudioListItem.ItemsStreamingViewEntity(titleItem = "Directo", urlImg = "http://127.0.0.1/img/s.png")
        val rows = arrayListOf(ContextualDialogViewEntity(R.drawable.news, "Modo coche", "car_mode"))
        val adapter = adapter(ContextualPlaylistDialogViewEntry.ItemStreaming(station, rows, "station"))

        val holder = tapRow(adapter, 0)

        assertEquals("Modo coche", holder.binding.tvContextualDialog.text.toString())
        // The expected order is the tap first, then the action carrying the row's type, car_mode.
        assertEquals(listOf("tapped", "action:car_mode"), calls)
    }
}
