package app.ui

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nordetor.radio.presentation.home.HomeActivity

/** Callback shared by several listeners; [self] selects the variant used by [invoke]. */
class HomeMenuCallback(
    val self: Int,
    val first: Any?,
    val second: Any?,
) : w9.l_2.a_2<e8.b_2>,
    xb.a_2<Any?, Any?>,
    sc.g.b_2 {

    override fun a(menuItem: MenuItem): Boolean {
        val bottomNavigationView = first as BottomNavigationView
        val context = second as HomeActivity
        var selected = false
        // Reselecting the current item does nothing and returns false; otherwise state is reset to
        // initState before navigating.
        if (bottomNavigationView.selectedItemId != menuItem.itemId) {
            val viewModel = context.viewModel
            viewModel.state.k(viewModel.initState)
            selected = q1.c_2.a(menuItem, context.navController)
        }
        return selected
    }

    override fun then(task: xb.i_2<Any?>): Any? {
        val requests = first as wf.z_2
        val key = second as String
        // Removes the key while holding the requests lock, then hands back the task unchanged.
        return synchronized(requests) {
            requests.b.remove(key)
            task
        }
    }

    override fun invoke(listener: e8.b_2) {
        when (self) {
            0 -> {

            }
            else -> {

            }
        }
    }
}
