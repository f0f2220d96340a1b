/*
 * Base for bottom-sheet dialogs that inflate a view binding, keep a parcelable screen state in a
 * view model and route its updates to subclass hooks. onCreateView inflates and stores the
 * binding. onViewCreated writes any saved state into the view model before observers attach, so
 * the restored value is the latest one delivered. It then runs onViewInitialized, observes state
 * and then transitions, and calls onViewObserved last. onSaveInstanceState writes the current
 * state back under the same "state" key.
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
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import app.dialoghost.PlaylistDialogManager
import app.permission.PermissionCallbacks
import app.permission.PermissionRequester
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment<STATE : Parcelable, TRANSITION, BINDING : ViewBinding> :
    BottomSheetDialogFragment(), PermissionCallbacks {
    /**
     * Non-null only between onCreateView and onDestroyView; read it only inside that window.
     */
    protected var binding: BINDING? = null

    /**
     * Created on first use, with this fragment passed as both constructor arguments.
     */
    private val permissionHelper by lazy { PermissionRequester(this, this) }

    protected val navigator by lazy { PlaylistDialogManager(this) }

    /**
     * Empty defaults; subclasses override these only when they need to react.
     */
    override fun onSheetSlide(slideOffset: Int) {
    }

    override fun onDialogShown() {
    }

    /**
     * Only the request code and grant results are forwarded; the permission names are dropped.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        permissionHelper.handlePermissionResult(requestCode, grantResults)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // parentFragment is null when the sheet hangs directly off an activity, so the hook runs
        // only for nested sheets.
        parentFragment?.let { onParentAttached(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is built, which happens after onCreate, or it
        // does not apply.
        setStyle(DialogFragment.STYLE_NORMAL, com.prisaradio.replicapp.loscuarenta.R.style.ContextualBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBindingInflater()
            .invoke(inflater, container, false)
            .also { binding = it }
            .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // There is no bundle on first creation; on recreation the value saved under "state"
        // replaces the view model's current state. The cast requires state to be a MutableLiveData
        // and throws otherwise.
        if (savedInstanceState != null) {
            savedInstanceState
                .getParcelable<STATE>("state")
                ?.let((getViewModel().state as MutableLiveData<STATE>)::setValue)
        }

        // Runs before observing, so views exist when the first state arrives.
        onViewInitialized()

        getViewModel()
            .state
            .observe(viewLifecycleOwner) { onStateRestored(it) }

        getViewModel()
            .transitions
            .observe(viewLifecycleOwner) { onTransitionReceived(it) }

        onViewObserved()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null state writes nothing, so the next onViewCreated keeps whatever the view model
        // already holds.
        getViewModel().state.value?.let { outState.putParcelable("state", it) }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Committing a fragment transaction after state is saved throws, so the show request is
        // silently dropped instead.
        if (!manager.isStateSaved) {
            super.show(manager, tag)
        }
    }

    /**
     * The returned function is always called with attach-to-parent false, and its root becomes the
     * fragment view.
     */
    abstract fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> BINDING

    open fun onParentAttached(parentFragment: Fragment) {}

    abstract fun getViewModel(): BaseViewModel<STATE, TRANSITION>

    abstract fun onViewObserved()

    abstract fun onViewInitialized()

    abstract fun onStateRestored(state: STATE)

    abstract fun onTransitionReceived(transition: TRANSITION)
}
