/*
 * Shows the profile header (an avatar decoded from Base64, the user name and the station) from the
 * MyDataState that MyDataViewModel emits. Click handlers either call the view model or write
 * MyDataState2 values into its transitions. Those values come back through onTransitionReceived,
 * which navigates forward or up, shows a version dialog, or calls the host Listener. The Listener
 * is the host context, set in onAttach and cleared in onDetach.
 */
package com.nordetor.radio.presentation.profile.mydata

import android.content.Intent
import com.nordetor.radio.presentation.profile.mydata.useravatar.UserAvatarActivity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.favourites.BaseFragment
import app.favourites.BaseViewModel
import app.ui.binding.MyDataFragmentBinding
import com.prisaradio.replicapp.loscuarenta.R
import image.setImageFromBase64
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen of user's profile
 */
class MyDataFragment :
    BaseFragment<MyDataState, MyDataState2, MyDataFragmentBinding>() {

    /**
     * Receives MyDataIdle. It is null while detached or when the host does not implement Listener.
     */
    private var listener: Listener? = null

    interface Listener {
        fun onAction()
    }

    companion object {
        private const val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The section is set again in onViewCreated, so it is in place even when only the view is
        // recreated.
        settings.section = "Mi perfil"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settings.section = "Mi perfil"
    }

    override fun onViewObserved() {}

    override fun onViewInitialized() {
        binding?.apply {
            // Avatar taps go to the view model's tap counter, not straight to a transition.
            clMyDataHeader.ivAvatar.setOnClickListener { myDataViewModel.onHeaderClick() }
            // Posting MyDataSaved opens the preferences screen through onTransitionReceived.
            clPreferencesSelector.setOnClickListener { myDataViewModel.transitions.value = MyDataState2.MyDataSaved.instance }
            // Both the back button and a tap on the header post MyDataIdle, which reaches the host
            // through Listener.onAction.
            clMyDataHeader.ivBack.setOnClickListener { myDataViewModel.transitions.value = MyDataState2.MyDataIdle.instance }
            clMyDataHeader.root.setOnClickListener { myDataViewModel.transitions.value = MyDataState2.MyDataIdle.instance }
            // The view is looked up by id and null-checked, so a header without tvEditProfile just
            // gets no handler.
            clMyDataHeader.root.findViewById<View>(R.id.tvEditProfile)?.setOnClickListener { startActivity(Intent(context, UserAvatarActivity::class.java)) }
        }
    }

    override fun onStateRestored(state: MyDataState) {
        when (state) {
            is MyDataState.Avatar -> binding?.run {
                setImageFromBase64(clMyDataHeader.ivAvatar, state.avatar)
                val name = state.name.ifEmpty { context?.getString(R.string.hello) }
                clMyDataHeader.tvUserName.text = name
                // The fallback greeting is assigned as text, but the name view is hidden whenever
                // the name is empty.
                clMyDataHeader.tvUserName.visibility =
                    if (state.name.isNotEmpty()) View.VISIBLE else View.GONE
                clMyDataHeader.tvLocalStation.text = state.station
            }
        }
    }

    override fun onTransitionReceived(transition: MyDataState2) {
        when (transition) {
            is MyDataState2.MyDataSaved -> {
                findNavController().navigate(R.id.action_myDataFragment_to_homePreferencesFragment, Bundle(), null)
                // Take this screen out of the parent manager once the preferences screen is open
                if (isAdded) {
                    // Removes every MyDataFragment instance the parent manager holds, not only
                    // this one.
                    parentFragmentManager.fragments.forEach { fragment ->
                        if (fragment is MyDataFragment) {
                            parentFragmentManager.beginTransaction().remove(fragment).commit()
                        }
                    }
                }
            }
            is MyDataState2.MyDataError ->
                findNavController().navigateUp()
            is MyDataState2.MyDataLoading -> {
                // Flags of 0 ask for plain package info, which is enough to read the version
                // fields.
                val pInfo: PackageInfo = requireContext().packageManager.getPackageInfo(
                    requireContext().packageName,
                    ZERO
                )
                val builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.general_information)
                // The message joins versionName, the word build and longVersionCode.
                builder.setMessage(pInfo.versionName + " build " + pInfo.longVersionCode)
                // The dialog can't be cancelled, so only its button closes it.
                builder.setCancelable(false)
                // The handler is empty because AlertDialog dismisses itself when the button is
                // pressed.
                builder.setNeutralButton(
                    R.string.general_accept
                ) { _, _ ->
                }
                builder.show()
            }
            is MyDataState2.MyDataIdle -> listener?.onAction()
        }
    }

    /**
     * Gives the base class the Koin-provided view model whose state and transitions drive this
     * screen.
     */
    override fun getViewModel(): BaseViewModel<MyDataState, MyDataState2> = myDataViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast gives null instead of throwing when the host is not a Listener.
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Impressions are tracked only while a context is available.
        context?.let { settings.trackImpression(it) }
    }

    /**
     * Created by Koin's viewModel delegate the first time it is accessed.
     */
    private val myDataViewModel: MyDataViewModel by viewModel()
    /**
     * The base class inflates the layout binding through this function reference.
     */
    override fun createBindingInflater(): (
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ) -> MyDataFragmentBinding =
        MyDataFragmentBinding::inflate
}
