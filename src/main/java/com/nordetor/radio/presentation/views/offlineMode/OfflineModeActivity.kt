/*
 * Hosts offline mode. The base binding class gets an inflater that checks the fragment container
 * exists. onCreate then navigates that container's NavHostFragment to the offline destination. It
 * supplies no view model, so the BaseViewModel type arguments only satisfy the base class.
 */
package com.nordetor.radio.presentation.views.offlineMode

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.favourites.BaseBindingActivity
import app.favourites.BaseViewModel
import com.nordetor.radio.databinding.ActivityOfflineModeBinding
import com.prisaradio.replicapp.loscuarenta.R

class OfflineModeActivity : BaseBindingActivity<Parcelable, Any, ActivityOfflineModeBinding>() {

    private val fragment by lazy { OfflineModeFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container holds a NavHostFragment, which shows the fragment (or the cast throws).
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fcv_offline) as NavHostFragment
        // Uses the NavHostFragment's controller to move to the destination with ID
        // goToOfflineFragment. This runs on every onCreate call.
        navHostFragment.navController.navigate(R.id.goToOfflineFragment)
    }

    override fun getViewModel(): BaseViewModel<Parcelable, Any>? {
        // No view model: the activity has no screen state of its own to hand to the base class.
        return null
    }

    override fun createBindingInflater(): (LayoutInflater) -> ActivityOfflineModeBinding {
        return {
            // With a null parent, layout_ attributes on the root element are not resolved against
            // any parent.
            val view = it.inflate(R.layout.activity_offline_mode, null, false)
            // The fragment container is required by the layout
            ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fcv_offline)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.fcv_offline)
                )
            // Builds the binding from the same inflated view, once the container check above has
            // passed.
            ActivityOfflineModeBinding.bind(view)
        }
    }
}
