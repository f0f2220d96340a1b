package com.nordetor.radio.presentation.typeslivescomponents.news

import android.os.Looper
import android.view.View
import android.webkit.WebView
import backend.BackendServer
import com.nordetor.radio.presentation.home.HomeActivity
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import start.find
import start.handOn
import start.launch
import start.rememberSession
import start.runLooper
import start.texts
import start.touch
import start.apart
import start.waitForPlayer
import android.view.ViewGroup
import android.widget.ImageView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import android.content.Intent
import org.robolectric.annotation.Config
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest

/** J14: a news article loads from the back end with its related news; a missing one falls back to its web page. */
@RunWith(RobolectricTestRunner::class)
class TypeNewsDetailFragmentTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer(0, BackendServer.DATA).start()
        System.setProperty("backend.url", server.url())
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty("backend.url")
    }

    /** Robolectric's media session hands no command to the service: the service test's shadows forward them. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun theArticleInHomeMakesRoomForThePlayerAndItsBackReturnsToTheLiveTab() {
        rememberSession()
        // The stored station plays at start: home shows its player sheet.
        val home = handOn(launch()) as HomeActivity
        waitForPlayer(home)
        touch(find(home.findViewById(R.id.rvRootLiveComponents)!!, "Arranca la gira de otoño")!!)
        val host = home.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager
        runLooper(5.0, home) { host.primaryNavigationFragment is TypeNewsDetailFragment }
        val screen = host.primaryNavigationFragment as TypeNewsDetailFragment
        assertEquals(View.VISIBLE, screen.requireView().findViewById<View>(R.id.playerSpace)!!.visibility)

        touch(screen.requireView().findViewById<View>(R.id.ivNewsDetailBack)!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.liveFragment, home.navController.currentDestination?.id)

        // Barcelona's news row names an article the news service lacks: its web page opens, under a back arrow that
        // returns to the live tab.
        val carousel = home.findViewById<RecyclerView>(R.id.rvRadioLiveStation)!!
        touch((0 until carousel.childCount).map { carousel.getChildAt(it) }.first { "Radio Demo Barcelona" in texts(it) })
        runLooper(10.0, home) { find(home.findViewById(R.id.rvRootLiveComponents)!!, "Las fiestas de Gràcia llenan las calles") != null }
        touch(find(home.findViewById(R.id.rvRootLiveComponents)!!, "Las fiestas de Gràcia llenan las calles")!!)
        runLooper(10.0, home) { (host.primaryNavigationFragment as? TypeNewsDetailFragment)?.getViewModel()?.state?.value is NewsViewState.WebviewNewType }
        assertEquals("https://radio.example/noticias/fiestas-gracia", shadowOf(home.findViewById<WebView>(R.id.webViewNews)!!).lastLoadedUrl)
        val back = home.findViewById<ImageView>(R.id.ivBackTypeWebview)!!
        assertNotNull(back.drawable)
        touch(back)
        assertEquals(R.id.liveFragment, home.navController.currentDestination?.id)
    }

    @Test
    fun fromTheLauncherALiveNewsRowOpensItsArticleAndItsRelatedNewsOpenTheirs() {
        rememberSession()
        val home = handOn(launch()) as HomeActivity
        fun article(): NewsViewState.NewsDetail? {
            val shown = home.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment
            return (shown as? TypeNewsDetailFragment)?.getViewModel()?.state?.value as? NewsViewState.NewsDetail
        }

        val row = find(home.findViewById(R.id.rvRootLiveComponents)!!, "Arranca la gira de otoño")!!.parent as ViewGroup
        assertTrue(apart(*(0 until row.childCount).map { row.getChildAt(it) }.toTypedArray())) // the news row's views lie apart
        touch(find(home.findViewById(R.id.rvRootLiveComponents)!!, "Arranca la gira de otoño")!!)
        runLooper(10.0, home) { article() != null }
        val rows = article()!!.componentList
        assertEquals(listOf("header", "Arranca la gira de otoño", "http://127.0.0.1/img/n1.png"), rows[0].run { listOf(type, headerTitle, headerImage) })
        // The related list leaves out the article itself and carries the article's section name.
        assertEquals(listOf("Nuevo disco en primavera", "Entrevista en el programa de la mañana"), rows.last().relatedNews.map { it.title })
        assertEquals("Música", rows.last().relatedName)

        // The related news row at the end of the article opens that article.
        val list = home.findViewById<RecyclerView>(R.id.rvNewsDetail)!!
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView // image, caption, title, subtitle, author, date, read time
        assertTrue(apart(*listOf(R.id.ivHeader, R.id.tvHeaderFoot, R.id.tvHeaderTitle, R.id.tvHeaderSubtitle, R.id.tvAutor, R.id.tvDate, R.id.tvReadTime).map { header.findViewById<View>(it)!! }.toTypedArray()))
        list.scrollToPosition(rows.size - 1)
        runLooper(1.0, home)
        val more = list.findViewHolderForAdapterPosition(rows.size - 1)!!.itemView
        assertTrue(apart(more.findViewById(R.id.tvHeaderTitle)!!, more.findViewById(R.id.rvMoreNews)!!))
        touch(find(list, "Nuevo disco en primavera")!!)
        runLooper(10.0, home) { article()?.componentList?.firstOrNull()?.headerTitle == "Nuevo disco en primavera" }
        assertEquals("Nuevo disco en primavera", article()?.componentList?.first()?.headerTitle)

        // The bar's share, at its end, offers the article; its back arrow, at its start, returns to the first article.
        touch(home.findViewById(R.id.ivShare)!!)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).nextStartedActivity.action)
        touch(home.findViewById(R.id.ivNewsDetailBack)!!)
        runLooper(5.0, home) { article()?.componentList?.firstOrNull()?.headerTitle == "Arranca la gira de otoño" }
        assertEquals("Arranca la gira de otoño", article()?.componentList?.first()?.headerTitle)
    }
}
