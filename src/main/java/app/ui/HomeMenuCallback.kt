package app.ui

import android.view.MenuItem
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.nordetor.radio.presentation.home.HomeActivity

/**
 * Bottom-navigation selection of the home screen; [self] numbered the variants of the merged
 * callback, whose other branches were library internals.
 */
class HomeMenuCallback(
    val self: Int,
    val first: Any?,
    val second: Any?,
) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val bottomNavigationView = first as BottomNavigationView
        val context = second as HomeActivity
        var selected = false
        // Reselecting the current item does nothing and returns false; otherwise state is reset to
        // initState before navigating.
        if (bottomNavigationView.selectedItemId != menuItem.itemId) {
            val viewModel = context.viewModel
            viewModel.state.value = viewModel.initState
            selected = NavigationUI.onNavDestinationSelected(menuItem, context.navController)
        }
        return selected
    }
}
