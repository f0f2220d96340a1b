/*
 * Base for full-screen fragments built on a view binding and a view model that holds parcelable
 * state plus transitions. onViewCreated restores any saved state into the view model and runs
 * onViewInitialized. It then attaches observers for state and transitions, calls onViewObserved,
 * and finally reports the screen. onSaveInstanceState stores the current state under "state". A
 * loading dialog is shown and hidden through a lazily built dialog manager, and an analytics
 * tracker is resolved lazily.
 */
package app.favourites

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import analytics2.AnalyticsTracker
import app.dialog.LoadingDialogFragment
import app.dialoghost.PlaylistDialogManager
import org.koin.android.ext.android.get
import app.permission.PermissionCallbacks
import app.permission.PermissionRequester

abstract class BaseFragment<STATE : Parcelable, TRANSITION, BINDING : ViewBinding> : Fragment(),
    PermissionCallbacks {
    /**
     * Assigned in onCreateView and cleared in onDestroy; null before the first view exists.
     */
    var binding: BINDING? = null
    val permissionHelper by lazy { PermissionRequester(this, this) }

    override fun onSheetSlide(offset: Int) {
    }

    override fun onDialogShown() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBindingInflater()
            .invoke(inflater, container, false).also { binding = it }.root

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Forwards only the request code and grant results to the requester.
        permissionHelper.handlePermissionResult(requestCode, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The restored value is set before observers attach, so onStateRestored receives it as the
        // latest value. The cast throws unless state is a MutableLiveData.
        if (savedInstanceState != null) {
            savedInstanceState
                .getParcelable<STATE>("state")
                ?.let { (getViewModel().state as MutableLiveData<STATE>).value = it }
        }

        onViewInitialized()

        getViewModel()
            .state
            .observe(viewLifecycleOwner) { onStateRestored(it) }

        getViewModel()
            .transitions
            .observe(viewLifecycleOwner) { onTransitionReceived(it) }

        onViewObserved()

        // Reported after setup, once per view creation, so a view rebuilt from the back stack is
        // reported again.
        getViewModel().trackScreen()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is stored when state has no value yet.
        getViewModel()
            .state
            .value
            ?.let { outState.putParcelable("state", it) }
    }

    abstract fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> BINDING

    abstract fun getViewModel(): BaseViewModel<STATE, TRANSITION>

    abstract fun onViewObserved()

    abstract fun onViewInitialized()

    abstract fun onStateRestored(state: STATE)

    abstract fun onTransitionReceived(transition: TRANSITION)

    fun showLoading(show: Boolean) {
        if (show) {
            // Each call with show true creates and shows a new dialog instance under the "loading"
            // tag.
            navigator.showDialog(LoadingDialogFragment(), "loading")
        } else {
            // Hiding dismisses whatever findDialog returns, and does nothing when it returns null.
            navigator.findDialog()?.dismiss()
        }
    }

    interface BackPressListener {
        fun onBackPressed()

        fun isPlayerVisible(): Boolean
    }

    /**
     * Created on first use and then kept for the fragment's lifetime.
     */
    val navigator by lazy { PlaylistDialogManager(this) }

    /**
     * Built once on first access and reused afterwards.
     */
    protected val loadingDialog: LoadingDialogFragment by lazy { LoadingDialogFragment() }

    /**
     * NONE skips locking, so this must be read from one thread only.
     */
    val settings by lazy(mode = LazyThreadSafetyMode.NONE) {
        // Resolved from the Koin container on first read and cached after that.
        get<AnalyticsTracker>()
    }
}
