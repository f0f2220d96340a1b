package task.runner

import androidx.navigation.NavGraph
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.home.HomeState
import com.nordetor.radio.databinding.HomeBinding

/**
 * Sets the start destination of the profile graph of the home screen. Kinds 0 to 3 of the merged
 * task were library internals; each kind fixes the expected types of target and payload, and a
 * mismatch throws ClassCastException at run time.
 */
class TaskRunnable(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : Runnable {
    override fun run() {
        val homeActivity = target as HomeActivity
        val homeState = payload as HomeState.Init
        val navGraph = homeActivity.navController.graph
        // The fourth menu item (index 3) must name a nested NavGraph node, or the cast
        // throws.
        val navMenuItem = (homeActivity.binding as HomeBinding).menuView.menu.getItem(3)
        (navGraph.findNode(navMenuItem.itemId) as NavGraph).setStartDestination(homeState.profileStartDestination)
    }
}
