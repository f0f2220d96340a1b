package task.runner

import android.content.res.AssetFileDescriptor
import android.os.StrictMode
import androidx.navigation.NavGraph
import com.amazon.device.ads.b0_2
import com.amazon.device.ads.c0_2
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.home.HomeState
import com.nordetor.radio.databinding.HomeBinding
import task.runner.f_2
import task.runner.h_2
import task.runner.k_2
import java.io.IOException

/**
 * Each kind fixes the expected types of target and payload, and a mismatch throws
 * ClassCastException at run time.
 */
class TaskRunnable(
    val kind: Int, // 0 to 3 select one task each; any other value runs the home menu graph update
    val target: Any,
    val payload: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val holder = target as k_2.b_2
                val fileDescriptor = payload as AssetFileDescriptor
                val owner = holder.`this$0`
                val callback = holder.a
                // Success and every caught failure both report to callback first and then call
                // owner.e(callback) exactly once.
                val result: String = try {
                    // fails with a NullPointerException when i is not set
                    owner.i!!
                    g1.a_2.b(fileDescriptor, false)
                } catch (e: IOException) {
                    callback.b(h_2("Retrieving result failed: ${e.message}"))
                    owner.e(callback)
                    return
                } catch (e: UnsupportedOperationException) {
                    callback.b(h_2("Retrieving result failed: ${e.message}"))
                    owner.e(callback)
                    return
                } catch (e: IllegalArgumentException) {
                    if (e.message == null) {
                        callback.b(f_2())
                    } else {
                        callback.b(f_2(e.message))
                    }
                    owner.e(callback)
                    return
                }
                callback.a(result)
                owner.e(callback)
            }

            1 -> {
                val actionContext = target as c0_2
                val js = payload as String
                // Nothing runs when p is null, and the same script string is also handed to b0_2.
                actionContext.p?.evaluateJavascript(js, b0_2(js))
            }

            2 -> {
                val threadFactory = target as de.a_2
                val runnable = payload as Runnable
                // Priority and thread policy are set on the calling thread before runnable runs,
                // so both stay in effect after it returns.
                android.os.Process.setThreadPriority(threadFactory.d)
                val threadPolicy = threadFactory.e
                threadPolicy?.let { StrictMode.setThreadPolicy(it) }
                runnable.run()
            }

            3 -> {
                val monitor = target as ig.f_2
                val logRequest = payload as com.google.firebase.perf.util.l_2

                val eventStats = monitor.b(logRequest)

                // A null result from b is skipped, so the list b only ever gets non-null stats.
                if (eventStats != null) {
                    monitor.b.add(eventStats)
                }
            }

            else -> {
                val homeActivity = target as HomeActivity
                val homeState = payload as HomeState.Init
                val navGraph = homeActivity.navController.d
                    ?: throw IllegalStateException("You must call setGraph() before calling getGraph()")
                // The fourth menu item (index 3) must name a nested NavGraph node, or the cast
                // throws.
                val navMenuItem = (homeActivity.binding as HomeBinding).menuView.menu.getItem(3)
                (navGraph.findNode(navMenuItem.itemId, true) as NavGraph).n(homeState.destination)
            }
        }
    }
}
