/*
 * Base for plain dialog fragments that inflate a view binding and drive the view from a view
 * model's parcelable state and transitions. onViewCreated restores the "state" entry into the view
 * model, runs onViewInitialized, observes state and transitions, then calls onViewObserved.
 * onSaveInstanceState writes the current state back under the same key. A screen view is also
 * reported each time the dialog starts.
 */
package app.favourites

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import app.permission.PermissionCallbacks
import app.permission.PermissionRequester

abstract class BaseDialogFragment<STATE : Parcelable, TRANSITION, BINDING : ViewBinding> :
    DialogFragment(), PermissionCallbacks {
    /**
     * Set in onCreateView and cleared only in onDestroy, so between onDestroyView and onDestroy it
     * still refers to the old views.
     */
    protected var binding: BINDING? = null

    private val permissionHelper by lazy { PermissionRequester(this, this) }

    override fun onSheetSlide(slideOffset: Int) {
    }

    override fun onDialogShown() {
    }

    /**
     * Permission names are ignored; the requester sees only the request code and grant results.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        permissionHelper.handlePermissionResult(requestCode, grantResults)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hook runs only when this dialog is nested inside a parent fragment.
        parentFragment?.let { onParentAttached(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBindingInflater()
            .invoke(inflater, container, false)
            .also { binding = it }
            .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key yields null, and then nothing is restored. The cast requires state to be a
        // MutableLiveData.
        if (savedInstanceState != null) {
            savedInstanceState
                .getParcelable<STATE>("state")
                ?.let { (getViewModel().state as MutableLiveData<STATE>).value = it }
        }

        // Called before observers attach, so views are ready for the first delivered state.
        onViewInitialized()

        getViewModel()
            .state
            .observe(viewLifecycleOwner) { onStateRestored(it) }

        getViewModel()
            .transitions
            .observe(viewLifecycleOwner) { onTransitionReceived(it) }

        onViewObserved()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When state has no value yet, nothing is saved.
        getViewModel()
            .state
            .value
            ?.let { outState.putParcelable("state", it) }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from the background reports the screen again.
        getViewModel().trackScreen()
    }

    abstract fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> BINDING

    open fun onParentAttached(parentFragment: Fragment) {}

    abstract fun getViewModel(): BaseViewModel<STATE, TRANSITION>

    abstract fun onViewObserved()

    abstract fun onViewInitialized()

    abstract fun onStateRestored(state: STATE)

    abstract fun onTransitionReceived(transition: TRANSITION)
}
