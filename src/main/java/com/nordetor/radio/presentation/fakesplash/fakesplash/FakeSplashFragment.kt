/*
 * Shows the splash image and turns the view model's transitions into screen changes. Navigation
 * events go to the host activity through FakeSplashListener, and a failure shows a connection
 * error sheet. The consent event either opens the consent notice or finishes the splash directly.
 * The flow runs Splash, then the image load, then initSplash, then Didomi2, then finishSplash,
 * which emits a navigation event or shows an error. The callback exists only between onAttach and
 * onDetach.
 */
package com.nordetor.radio.presentation.fakesplash.fakesplash

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.favourites.BaseFragment
import coil.load
import com.nordetor.radio.Los40Application
import com.nordetor.radio.databinding.FakeSplashFragmentBinding
import com.prisaradio.replicapp.loscuarenta.R
import app.errordialog.ErrorBottomSheet
import fakesplash.FakeSplashState
import io.didomi.sdk.Didomi
import org.koin.androidx.viewmodel.ext.android.viewModel

class FakeSplashFragment: BaseFragment<FakeSplashState, FakeSplashEvent, FakeSplashFragmentBinding>() {

    /**
     * Stays null when the host does not implement FakeSplashListener, and the safe calls then drop
     * navigation events.
     */
    private var callback: FakeSplashListener? = null

    private val splashViewModel: FakeSplashViewModel by viewModel()

    override fun getViewModel() = splashViewModel

    override fun createBindingInflater(): (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> FakeSplashFragmentBinding = FakeSplashFragmentBinding::inflate

    override fun onViewInitialized() {
    }

    override fun onViewObserved() {
    }

    override fun onStateRestored(state: FakeSplashState) {
    }

    override fun onTransitionReceived(transition: FakeSplashEvent) {
        when (transition) {
            is FakeSplashEvent.OnBoarding -> callback?.onGoToHome(transition.goToWalkthrough)
            is FakeSplashEvent.OnLogin -> callback?.onGoToLogin(transition.goToWalkthrough)
            is FakeSplashEvent.OnHome -> callback?.onCheckSession(transition.goToWalkthrough)
            is FakeSplashEvent.Empty2 -> {

                // Emitted when the anonymous start fails or the constants fetch fails. The sheet
                // is shown through the base navigator with an empty tag.
                navigator.showDialog(
                    ErrorBottomSheet(
                        resources.getString(R.string.error_conexion_title),
                        resources.getString(R.string.error_conexion_description),
                        resources.getString(R.string.general_accept),
                        context?.let { ContextCompat.getDrawable(it, R.drawable.ic_icon_error_conection) }
                    ),
                    ""
                )
            }
            is FakeSplashEvent.Didomi2 ->  {
                // The notice is skipped, and the splash finishes at once, when the constants
                // disable it or the application recorded a failed consent SDK start.
                if (transition.showDidomi && !(requireActivity().application as Los40Application).didomiInitFailed)
                    // onReady defers listener and UI setup until the SDK is ready. The block calls
                    // requireActivity and requireContext, which throw if the fragment has been
                    // detached by then.
                    Didomi.getInstance().onReady {
                        // The consent listener finishes the splash once the notice is hidden
                        Didomi.getInstance().addEventListener(ConsentEventListener(this))
                        Didomi.getInstance().setupUI(requireActivity())
                        // A stored choice shows no notice, so no hide event will come.
                        if (!Didomi.getInstance().isNoticeVisible) splashViewModel.finishSplash(requireContext())
                    }
                else splashViewModel.finishSplash(requireContext())
            }
            is FakeSplashEvent.Splash -> {
                // With no binding, such as after the view is destroyed, no image is loaded and
                // initSplash is not called from here.
                binding?.image?.let { imageView ->
                    imageView.load(transition.value.image) {
                        // Both outcomes continue the splash, so an image that fails to load does not
                        // stall startup.
                        listener(
                            onError = { _, _ -> splashViewModel.initSplash() },
                            onSuccess = { _, _ -> splashViewModel.initSplash() }
                        )
                    }
                }
            }

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FakeSplashListener) {
            callback = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    companion object {
        const val defaultCode = 0
    }

    interface FakeSplashListener {
        fun onGoToHome(walkthrough: Boolean)
        fun onCheckSession(walkthrough: Boolean)
        fun onGoToLogin(walkthrough: Boolean)
    }

}
