/*
 * Opens the web activity with a WebViewEntry.Web in its entryArg extra, then checks the toolbar,
 * the loaded URL and the back arrow. It also checks that an entry flagged as opened from a push
 * logs a click_alerta analytics event naming the URL. open() restarts Koin on the app's data,
 * domain and view-model modules before each launch, and tearDown stops the container.
 */
package com.nordetor.radio.presentation.common.webview

import android.content.Intent
import android.view.View
import app.di2.AppModules
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import q4.TaskExecutor
import start.touch

/** The in-app web page: loads the entry's URL, reports a push's destination, and the back arrow closes it. */
@RunWith(RobolectricTestRunner::class)
class WebViewExternActivityTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * The flag becomes the entry's second value. The push test passes true.
     */
    private fun open(deepLink: Boolean): WebViewExternActivity {
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewExternActivity::class.java)
            .putExtra("entryArg", WebViewEntry.Web("https://web.example/terms", deepLink))
        return Robolectric.buildActivity(WebViewExternActivity::class.java, intent).setup().get()
    }

    @Test
    fun anEntryIsLoadedAndATouchOnTheBackArrowClosesThePage() {
        val activity = open(false)
        assertEquals(View.VISIBLE, activity.binding.toolbar.visibility)
        // The shadow records the last URL handed to the WebView.
        assertEquals("https://web.example/terms", shadowOf(activity.binding.webView).lastLoadedUrl)
        assertTrue(activity.binding.ivBack.drawable != null)
        touch(activity.binding.ivBack)
        // The touch on the arrow makes the activity finish.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPageOpenedFromAPushReportsItsDestination() {
        open(true)
        val latch = CountDownLatch(1)
        // Before reading the logged events, the test waits up to five seconds for a task queued on
        // TaskExecutor after the launch.
        TaskExecutor.getInstance().execute { latch.countDown() }
        latch.await(5, TimeUnit.SECONDS)

        // The FirebaseAnalytics in the container keeps its logged events, and the last one is
        // checked.
        val event = GlobalContext.get().get<FirebaseAnalytics>().events.last()
        assertEquals("click_alerta", event.name)
        assertTrue(event.params.toString().contains("https://web.example/terms"))
    }
}
