/*
 * Gives activities a view-binding setup and wires an optional view model to them. onCreate
 * inflates the binding, puts any saved state back into the view model's state LiveData and calls
 * initViews. It then observes state and transitions so that changes reach onStateRestored and
 * onTransition, and finally calls onViewCreated2. onSaveInstanceState writes the current state
 * back under the same "state" key, which closes the save-and-restore loop.
 */
package app.favourites

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import app.lifecycle.CallbackObserver
import app.navigation.ActivityNavigator

abstract class BaseBindingActivity<STATE : Parcelable, TRANSITION, B : ViewBinding> : AppCompatActivity() {

    /**
     * Assigned in onCreate after setContentView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    val presenter: ActivityNavigator<STATE, TRANSITION, B> by lazy {
        ActivityNavigator<STATE, TRANSITION, B>(this)
    }

    abstract fun createBindingInflater(): (LayoutInflater) -> B

    /**
     * May return null, in which case no state is saved, restored or observed.
     */
    abstract fun getViewModel(): BaseViewModel<STATE, TRANSITION>?

    open fun onViewCreated2() {
    }

    open fun initViews() {
    }

    open fun onStateRestored(state: STATE) {
    }

    open fun onTransition(transition: TRANSITION) {
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = createBindingInflater().invoke(layoutInflater)
        setContentView(binding.root)
        this.binding = binding
        // The saved state is pushed into the view model before the observers below attach, so the
        // state observer receives the restored value once the activity becomes active.
        if (savedInstanceState != null) {
            val byKey = savedInstanceState.getParcelable<Parcelable>("state")
            if (byKey != null) {
                val viewModel = getViewModel()
                if (viewModel != null) {
                    (viewModel.state as MutableLiveData<Parcelable>).value = byKey
                }
            }
        }

        initViews()
        val stateViewModel = getViewModel()
        if (stateViewModel != null) {
            val restoreStateAction = RestoreStateAction(this as BaseBindingActivity<Parcelable, Any?, ViewBinding>)
            stateViewModel.state.observe(this, CallbackObserver(0, restoreStateAction))
        }

        val transitionViewModel = getViewModel()
        if (transitionViewModel != null) {
            val transitionAction = TransitionAction(this as BaseBindingActivity<Parcelable, Any?, ViewBinding>)
            transitionViewModel.transitions.observe(this, CallbackObserver(0, transitionAction))
        }

        onViewCreated2()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val viewModel = getViewModel()
        if (viewModel != null) {
            val state: Parcelable? = viewModel.state.value
            if (state != null) {
                outState.putParcelable("state", state)
            }
        }
    }
}
