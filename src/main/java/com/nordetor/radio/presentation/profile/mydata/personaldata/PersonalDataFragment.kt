/*
 * Shows the user's profile options as a list built from the Content state. A tapped option either
 * calls the view model or posts a transition, and onTransitionReceived turns each transition into
 * navigation, a dialog or a call to the host. Logout takes a round trip: the Logout transition
 * opens a confirmation dialog, and onConfirmed clears the stored session and then posts Refresh,
 * which asks the host for a region. The host listener is taken from the context in onAttach and
 * cleared in onDetach, so Refresh reaches the host only while the fragment is attached to a host
 * that implements it.
 */
package com.nordetor.radio.presentation.profile.mydata.personaldata

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.favourites.BaseFragment
import androidx.navigation.fragment.findNavController
import com.nordetor.radio.databinding.PersonalDataFragmentBinding
import com.nordetor.radio.presentation.common.confirmation.ConfirmationDialogFragment
import com.nordetor.radio.presentation.common.confirmation.ConfirmationViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import app.profile.personaldata.ConfirmContinueJob
import app.profile.personaldata.DismissClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.currentprogram.SettingsItemType
import app.currentprogram.SwitchListItem

class PersonalDataFragment : BaseFragment<PersonalDataState, PersonalDataEvent, PersonalDataFragmentBinding>(),
    PersonalDataAdapter.OptionClickListener, ConfirmationDialogFragment.ConfirmationListener {

    /**
     * The host implements this to be told when Refresh arrives, which happens after a confirmed
     * logout.
     */
    interface PersonalDataListener {
        fun onRegionRequested(personalDataFragment: PersonalDataFragment)
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    private val personalDataViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = PersonalDataViewModel::class) as PersonalDataViewModel
    }

    private var listener: PersonalDataListener? = null

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PersonalDataFragmentBinding
        = PersonalDataFragmentInflater::inflate

    override fun onViewInitialized() {

    }

    override fun onViewObserved() {
        getViewModel().analyticsManager.section = "Mi perfil"
    }

    /**
     * Transitions that match no branch are ignored.
     */
    override fun onTransitionReceived(transition: PersonalDataEvent) {
        when {
            transition is PersonalDataEvent.ChangePassword -> findNavController().navigate(R.id.action_homePersonalDatFragment_to_passwordChangeFragment,
                Bundle(), null
            )
            transition is PersonalDataEvent.DeleteAccount -> findNavController().navigate(R.id.action_PersonalDataFragment_to_accountDeletionFragment,
                Bundle(), null
            )
            // When no listener is attached, Refresh is dropped.
            transition is PersonalDataEvent.Refresh -> listener?.onRegionRequested(this)
            // The dialog shows the transition's value, with a single OK button handled by
            // DismissClickListener.
            transition is PersonalDataEvent.ChannelId -> requireContext().let {
                AlertDialog.Builder(it)
                    .setTitle("Id")
                    .setMessage(transition.value)
                    .setPositiveButton(getString(android.R.string.ok), DismissClickListener())
                    .create().show()
            }
            // The answer comes back through onConfirmed, because this fragment is the
            // ConfirmationListener.
            transition is PersonalDataEvent.Logout -> navigator.showDialog(ConfirmationDialogFragment(
                ConfirmationViewEntry.Confirmation(
                    getString(R.string.profile_logout_confirmation_title),
                    getString(R.string.profile_logout_confirmation_description)
                )
            ), "confirmation")
        }
    }

    override fun onStateRestored(state: PersonalDataState) {
        // States other than Content leave the existing list as it is.
        if (state is PersonalDataState.Content)
        {
            // Email and password always come first. With a birth date and enabled set, the list
            // holds five rows: email, password, birth date, account deletion and logout. With an
            // empty birth date and enabled false, it holds only two.
            val optionItems = arrayListOf(
                SwitchListItem(state.email, type = SettingsItemType.EMAIL),
                SwitchListItem(resources.getString(R.string.profile_change_password_button), type = SettingsItemType.PASSWORD)
            )
            if(state.birthdate.isNotEmpty()) {
                optionItems.add(SwitchListItem(state.birthdate, type = SettingsItemType.BIRTH_DATE))
            }
            if(state.enabled) {
                optionItems.add(SwitchListItem(resources.getString(R.string.derechos_y_bajas), type = SettingsItemType.ACCOUNT_DELETION))
                optionItems.add(SwitchListItem(resources.getString(R.string.profile_log_out_button), type = SettingsItemType.LOGOUT))
            }
            // Each restore builds a fresh layout manager and adapter, replacing the previous list.
            binding?.rvMyDataList?.layoutManager = LinearLayoutManager(context)
            binding?.rvMyDataList?.adapter = PersonalDataAdapter(optionItems).also { adapter ->
                adapter.clickListener = this
            }
        }
    }

    override fun onOptionClick(option: SwitchListItem) {
        val model = getViewModel()
        // Option types other than these four do nothing.
        when(option.type) {
            SettingsItemType.EMAIL -> {
                // Restarts the pending e-mail request
                model.onOptionSelected()
            }
            // postValue hands the transition over later, on the main thread, rather than handling
            // it inside this call.
            SettingsItemType.PASSWORD -> model.transitions.postValue(PersonalDataEvent.ChangePassword)
            SettingsItemType.LOGOUT -> model.transitions.postValue(PersonalDataEvent.Logout)
            SettingsItemType.ACCOUNT_DELETION -> model.transitions.postValue(PersonalDataEvent.DeleteAccount)
            else -> { }
        }
    }

    /**
     * Analytics and the product and origin values are written first, and only then is the job
     * launched.
     */
    override fun onConfirmed(dialog: ConfirmationDialogFragment) {
        getViewModel().session.setOriginAnalytics("Onboarding: Fakesplash")
        val screenSession = getViewModel().session
        screenSession.preferences.editor.putString("product", "REGAPP").apply()
        screenSession.preferences.editor.putString("origin", "ONB").apply()
        getViewModel().analyticsManager.trackButtonClick("Cerrar sesion", "Cerrar sesion", true)
        val model = getViewModel()
        @Suppress("UNCHECKED_CAST")
        model.viewModelScope.launch(Dispatchers.IO, block = ConfirmContinueJob(model, null) as suspend CoroutineScope.() -> Unit)
        // Clears the stored session and login data
        val session = model.session
        session.preferences.editor.remove("selectedStation").apply()
        session.resetAdvertisingCount()
        val preferences = session.preferences
        preferences.editor.putString("origin", "ONB").apply()
        preferences.editor.putString("product", "REGAPP").apply()
        session.clearStationProfileUser()
        session.clearUserId()
        val editor = preferences.editor
        // The user id key is set to an empty string rather than removed.
        editor.putString("userIdNordetor", "")
        editor.apply()
        session.setLogged(false)
        preferences.editor.putBoolean("remember", false).apply()
        preferences.editor.remove("profileData").apply()
        // Refresh is posted after every preference edit above.
        model.transitions.postValue(PersonalDataEvent.Refresh)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the listener null when the host does not implement
        // PersonalDataListener.
        listener = context as? PersonalDataListener
    }

    override fun onDetach() {
        super.onDetach()
        // After detaching, a Refresh no longer reaches the host.
        listener = null
    }

    override fun getViewModel() = personalDataViewModel
}
