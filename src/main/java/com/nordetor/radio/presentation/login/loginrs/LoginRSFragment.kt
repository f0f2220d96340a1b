/*
 * Shows a login screen offering Facebook, Google and email sign-in, registration, and skipping
 * login. Clicks go to LoginRSViewModel, which answers with LoginRsEvent values.
 * onTransitionReceived turns those events into navigation, loading or error dialogs, or a call to
 * the host. Social sign-in results reach the companion's onLoginResult through the helper
 * callbacks, and from there go back into the view model. onActivityResult must pass activity
 * results on to the matching helper, because the callbacks depend on them.
 */
package com.nordetor.radio.presentation.login.loginrs

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import app.favourites.BaseFragment
import com.facebook.login.LoginManager
import androidx.navigation.fragment.findNavController
import app.ui.binding.LoginRsFragmentBinding
import com.nordetor.radio.presentation.register.RegisterViewEntry
import com.nordetor.radio.presentation.register.ScreenCompleteViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import app.dialog.LoadingDialogFragment
import app.errordialog.ErrorBottomSheet
import app.navigation.login.LoginToRegisterDirections
import app.navigation.login.LoginToScreenCompleteDirections
import signin.GoogleSignInActivity
import signin.LoginHelper
import signin.LoginResult
import app.ads.applyLinks
import app.ads.toLinkPair
import ui.Dismissible

class LoginRSFragment :
    BaseFragment<LoginRsState, LoginRsEvent, LoginRsFragmentBinding>(),
    ErrorBottomSheet.DismissListener {

    /**
     * Set in onAttach only when the host context implements LoginRSHost, otherwise null.
     */
    private var loginHost: LoginRSHost? = null
    private var loginListener: LoginFlowListener? = null
    /**
     * The view model is resolved through Koin on first access. NONE mode adds no locking, so
     * access is expected on a single thread.
     */
    private val viewModelLazy: Lazy<LoginRSViewModel> =
        lazy(LazyThreadSafetyMode.NONE) { getViewModel(clazz = LoginRSViewModel::class) }
    internal val viewModel: LoginRSViewModel
        get() = viewModelLazy.value

    /**
     * Hands the same lazily resolved instance to BaseFragment.
     */
    override fun getViewModel() = viewModel
    private var permissionListener: Dismissible? = null
    /**
     * Both sign-in helpers are fetched when the fragment is constructed, and the companion's
     * onLoginResult reaches them through the fragment instance.
     */
    val facebookManager: LoginHelper = LoginHelper.getInstance()
    val googleManager: GoogleSignInActivity = GoogleSignInActivity.getInstance()

    override fun onViewInitialized() {
        binding?.apply {
            // Both "later" and the close icon lead to the same navigateToHome call.
            tvLater.setOnClickListener { viewModel.navigateToHome() }
            btLogin.setOnClickListener { viewModel.navigateToEmailLogin() }
            tvRegister.setOnClickListener { viewModel.navigateToRegister() }
            ivClose.setOnClickListener {
                viewModel.navigateToHome()
            }
            btFacebook.setOnClickListener {
                // Tracking is recorded before sign-in starts, so it is logged even if the user
                // cancels.
                viewModel.trackFacebookLogin()
                facebookManager.logIn(requireActivity()) { result ->
                    onLoginResult(this@LoginRSFragment, result, SignInType.FACEBOOK)
                }
            }
            btGoogle.setOnClickListener {
                viewModel.trackGoogleLogin()
                googleManager.startSignIn(requireActivity()) { result ->
                    onLoginResult(this@LoginRSFragment, result, SignInType.GOOGLE)
                }
            }
        }
    }

    override fun onViewObserved() {
        // With resource texts A and B, the message reads "A B". Only the B part is turned into a
        // link that opens registration.
        val actionLogin = resources.getString(R.string.login_register_two)
        val messageLogin = "${resources.getString(R.string.login_register_one)}$SPACE$actionLogin"

        binding?.tvRegister?.apply {
            text = applyLinks(
                messageLogin,
                actionLogin.toLinkPair { viewModel.navigateToRegister() },
                linkColor = currentTextColor,
                bold = true
            )
        }

        binding?.tvLater?.apply {
            // Re-renders the existing text with a link pair built from null, styled in the view's
            // current colour and bold.
            text = applyLinks(
                text.toString(),
                null.toLinkPair { viewModel.navigateToHome() },
                linkColor = currentTextColor,
                bold = true
            )
        }

        // The full subtitle and visible title are shown only when a Dismissible host exists and
        // reports false. With no such host, or when it reports true, the rationale subtitle is
        // used and the title is hidden.
        val (subTextRes, isVisible) = if (permissionListener?.isDismissible() == false) {
            R.string.login_subtitle to true
        } else {
            R.string.login_subtitle_rationale to false
        }

        binding?.tvSubtitleLogin?.setText(subTextRes)
        binding?.tvTitleLogin?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onStateRestored(state: LoginRsState) {
    }

    override fun onTransitionReceived(event: LoginRsEvent) {
        when (event) {
            is LoginRsEvent.Idle -> {
                // Navigates by action id with an empty Bundle and no nav options.
                findNavController().navigate(R.id.action_loginRSFragment_to_loginFragment, Bundle(), null)
            }

            is LoginRsEvent.LoginOk -> {
                // This does nothing when the host does not implement LoginFlowListener.
                loginListener?.onFlowFinished()
            }

            is LoginRsEvent.Preferences -> {
                findNavController().navigate(
                    LoginToRegisterDirections(RegisterViewEntry.OnRegister(event.listPreferences))
                )
            }

            is LoginRsEvent.Loading -> {
                if (event.toShow) {
                    navigator.showDialog(LoadingDialogFragment(), "loading")
                } else {
                    // Hiding dismisses whatever dialog navigator.findDialog returns, if any.
                    navigator.findDialog()?.dismiss()
                }
            }

            is LoginRsEvent.RegisterErrorEvent -> {
                val f: ErrorBottomSheet = when (event.code) {
                    // Code 6 gets a fixed, hard-coded title and description. Every other code uses
                    // the generic unexpected-error strings, and both cases share the same icon and
                    // button.
                    6 -> {
                        val strAccept = getString(R.string.general_accept)
                        ErrorBottomSheet(
                            title = "Error de vinculación",
                            description = "No se ha podido vincular con la red social.",
                            buttonText = strAccept,
                            icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_group_9, null),
                        )
                    }

                    else -> {
                        val strTitle = getString(R.string.register_error_unexpected_title)
                        val strSubtitle = getString(R.string.register_error_unexpected_subtitle)
                        val strAccept = getString(R.string.general_accept)
                        ErrorBottomSheet(
                            title = strTitle,
                            description = strSubtitle,
                            buttonText = strAccept,
                            icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_group_9, null),
                        )
                    }
                }
                // Accepting this sheet comes back through onErrorDialogAccepted, because the
                // fragment implements DismissListener.
                navigator.showDialog(f, "error_user_registered")
            }

            is LoginRsEvent.LoginSuccess -> {
                // Copies the event's fields into the completion screen's entry, with event.token
                // passed on as tokenSocial.
                findNavController()
                    .navigate(
                        LoginToScreenCompleteDirections(
                            ScreenCompleteViewEntry.ScreenComplete(
                                birthday = event.birthday,
                                email = event.email,
                                tokenSocial = event.token,
                                userId = event.userId,
                                idSocial = event.idSocial,
                                listPreferences = event.listPreferences
                            )
                        )
                    )
            }

            is LoginRsEvent.SkipLogin -> {
                binding?.tvLater?.visibility = if (event.isVisible) View.VISIBLE else View.GONE
            }

            else -> {
            }
        }
    }

    /**
     * Only closes the sheet and triggers no further action.
     */
    override fun onErrorDialogAccepted(dialog: ErrorBottomSheet) {
        dialog.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each safe cast leaves its field null when the host lacks that interface, which is why
        // every use goes through ?.
        loginHost = context as? LoginRSHost
        loginListener = context as? LoginFlowListener
        permissionListener = context as? Dismissible
    }

    override fun onDetach() {
        super.onDetach()
        loginListener = null
        permissionListener = null
    }

    /**
     * Gives BaseFragment the generated inflate function used to build the binding.
     */
    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> LoginRsFragmentBinding =
        LoginRsFragmentBinding::inflate

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 101 goes to the Google helper, and every other request code is passed to
        // the Facebook helper.
        if (requestCode == RC_SIGN_IN) {
            googleManager.onActivityResult(requestCode, resultCode, data)
        } else {
            facebookManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val SPACE = " "
        const val RC_SIGN_IN = 101

        // Reports the social sign-in result and then ends the Facebook and Google sessions.
        fun onLoginResult(context: LoginRSFragment, result: LoginResult, signInType: String) {
            // Only Cancelled and Failure are handled, and any other result skips straight to the
            // sign-outs.
            when (result) {
                is LoginResult.Cancelled -> {
                    context.viewModel.onLoginCancelled()
                }
                is LoginResult.Failure -> {
                    // A failure missing its requestId, errorDetail or errorCode is treated as a
                    // cancellation. Otherwise those fields, the error message and the provider
                    // type are sent to loginByRS.
                    if (result.requestId == null || result.errorDetail == null || result.errorCode == null) {
                        context.viewModel.onLoginCancelled()
                    } else {
                        context.viewModel.loginByRS(
                            result.errorMessage ?: "",
                            result.requestId,
                            result.errorCode,
                            result.errorDetail,
                            signInType,
                        )
                    }
                }
            }
            // Runs after either branch, so neither provider session stays open. The Google
            // sign-out is skipped when signInClient is null.
            LoginManager.getInstance().logOut()
            context.googleManager.signInClient?.signOut()
        }
    }

    /**
     * Implemented by the host activity, which is told when login finishes through a LoginOk event.
     */
    interface LoginFlowListener {
        fun onFlowFinished()
    }

    /**
     * A marker interface with no members, checked for in onAttach.
     */
    interface LoginRSHost
}
