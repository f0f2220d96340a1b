package app.favourites

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics2.AnalyticsTracker
import app.lifecycle.SingleEventLiveData
import org.koin.ext.getFullName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Base for screens that publish a Parcelable STATE through state and one-off TRANSITION events
 * through transitions, and launch coroutines in their own scope.
 */
abstract class BaseViewModel<STATE : Parcelable, TRANSITION>(val analyticsManager: AnalyticsTracker) : ViewModel(), CoroutineScope {

    private val job: Job = Job()


    /**
     * Every coroutine launched here runs on the main dispatcher and is a child of job.
     */
    override val coroutineContext: CoroutineContext
            by lazy {
                Dispatchers.Main + job
            }


    override fun onCleared() {
        super.onCleared()
        // Cancelling job stops all coroutines still running in this scope once the ViewModel is
        // cleared.
        job.cancel()
    }

    protected open val pageTrackingEnabled = true

    protected open val screenTrackingEnabled = true

    @JvmField
    val state = MutableLiveData<STATE>()

    val transitions = SingleEventLiveData<TRANSITION>()


    /**
     * With page tracking off nothing happens. With page tracking on but screen tracking off,
     * currentScreen is only cleared. Otherwise the concrete subclass's qualified name is recorded
     * and sent: AnalyticsTracker names its screens by that key.
     */
    open fun trackScreen() {
        if (isPageTrackingEnabled()) {
            analyticsManager.currentScreen = ""

            if (isScreenTrackingEnabled()) {
                analyticsManager.currentScreen = this.javaClass.kotlin.getFullName()
                analyticsManager.trackPageView(analyticsManager.currentScreen)
            }
        }
    }

    protected open fun isScreenTrackingEnabled(): Boolean {
        return this.screenTrackingEnabled

    }

    protected open fun isPageTrackingEnabled(): Boolean {
        return this.pageTrackingEnabled
    }

    fun getState(): LiveData<STATE> = state


}
