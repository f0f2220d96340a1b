package q4

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.context.GlobalContext

/**
 * Logs a page view to Firebase Analytics as a screen view named after the page's screen label.
 */
class TrackingTask(private val data: HashMap<String, Any?>) : Runnable {

    override fun run() {
        val params = SendEventTask.toBundle(data)
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, data["nordetor.nombrepantalla"]?.toString())
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, data["nordetor.seccion"]?.toString())
        GlobalContext.get().get<FirebaseAnalytics>()
            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }
}
