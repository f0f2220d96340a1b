/*
 * Runs a user-and-password login screen. It renders LoginState snapshots into field colours,
 * messages, password visibility and button enablement, and it turns ViewState transitions from
 * LoginViewModel into dialogs, navigation or a finished-flow callback. Text watchers on both
 * fields update flags on viewModel.loginState and call validateFields. Button, icon and link
 * clicks post transitions or go through router objects built with this fragment. Error and info
 * dialogs report back through DismissListener and InfoDialogListener, which retry the login, open
 * registration or request reactivation. The host Callback comes from the context in onAttach and
 * is cleared in onDetach.
 */
package com.nordetor.radio.presentation.login.loginuserpassword

import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.errordialog.ActionClickRouter
import app.errordialog.ClickRouter
import app.errordialog.ErrorBottomSheet
import android.content.Context
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads.applyLinks
import app.ads.toLinkPair
import app.ads.bindTextWatcher
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import app.validation.BlankChecker
import com.nordetor.radio.presentation.register.RegisterViewEntry
import com.nordetor.radio.presentation.views.edittext.EditTextView
import com.prisaradio.replicapp.loscuarenta.R
import app.dialog.LoadingDialogFragment
import ui.Dismissible
import app.ui2.InfoDialogFragment
import ui.login.LoginFragmentToRegisterArgs
import java.util.Locale
import kotlinx.coroutines.launch
import app.content.MultiClickListener
import app.ui.binding.LoginFragmentBinding
import app.favourites.BaseFragment

/**
 * User and password authentication.
 */
class LoginFragment
    : BaseFragment<LoginState, ViewState, LoginFragmentBinding>(),
    ErrorBottomSheet.DismissListener, InfoDialogFragment.InfoDialogListener {

    interface Listener

    interface Callback {
        /**
         * Called once the login has succeeded.
         */
        fun onFlowFinished()
    }

    private var listener: Listener? = null
    private var callback: Callback? = null
    private var fmListener: Dismissible? = null
    // The view model is resolved on first access rather than when the fragment is built;
    // LazyThreadSafetyMode.NONE skips locking, so the first access must come from a single thread.
    internal val viewModel: LoginViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = LoginViewModel::class)
    }

    override fun getViewModel() = viewModel

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> LoginFragmentBinding =
        LoginFragmentBinding::inflate

    // Only LoginState.Login with a live binding is rendered, through three exclusive branches: a
    // pending click, an unacknowledged failed login, or a plain restore of field styling.
    override fun onStateRestored(state: LoginState) {
        if (state is LoginState.Login) { binding?.let {
            if (state.clicked) {
                if (!state.mailCorrect) {
                    it.etcMail?.let {
                        val message = resources.getString(R.string.login_error_email)
                        showFieldError(it, message)
                    }
                }
                // A valid email starts the login with the current field texts. An invalid one
                // clears clicked, so a later render of the same state does not retry.
                if (state.mailCorrect)
                    viewModel.startLogin(it.etcMail.text, it.etcPassword.text)
                else
                    state.clicked = false
            } else if (!state.loginOK) {  // Show wrong login / email error messages.

                // With error code 2 the reset message goes on the email field and the password
                // field is left alone. Any other code marks the password with the credentials
                // message and passes "" to the email field, which then turns red without text.
                val passwordError = if (state.error == 2) {
                    resources.getString(R.string.login_reset_error)
                } else {
                    val message = resources.getString(R.string.login_errror_credentials)
                    showFieldError(it.etcPassword, message)
                    ""
                }
                showFieldError(it.etcMail, passwordError)
                // Setting loginOK back makes the error show only once. The next render takes the
                // field-restore branch, which recolours both fields.
                state.loginOK = true
            } else {
                // A non-empty password gets black styling and the eye icon. When passVisible is
                // set it gets the hide icon, plain text and no letter spacing; otherwise it gets
                // the visible icon, dots and 0.2 spacing.
                if (!state.passEmpty) {
                    restartFieldColor(it.etcPassword)
                    it.etcPassword.ivRight.visibility = View.VISIBLE
                    if (state.passVisible) {
                        val field = binding?.etcPassword
                        field?.let {
                            val hideIcon = ResourcesCompat.getDrawable(it.resources, R.drawable.ic_eye_hide, null)
                            hideIcon?.let {
                                EditTextView.applyBackground(field.ivRight, it)
                            }
                            it.etText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                            it.etText.letterSpacing = 0f
                        }
                    } else {
                        val field = binding?.etcPassword
                        field?.let {
                            val hideIcon =
                                ResourcesCompat.getDrawable(it.resources, R.drawable.ic_eye_visible, null)
                            hideIcon?.let {
                                EditTextView.applyBackground(field.ivRight, it)
                            }
                            it.etText.transformationMethod = PasswordTransformationMethod.getInstance()
                            it.etText.letterSpacing = 0.2f
                        }
                    }
                } else {
                    // An empty password hides the eye icon, but INVISIBLE keeps its layout space.
                    it.etcPassword.ivRight.visibility = View.INVISIBLE
                    markFieldNeutral(it.etcPassword)  // Show marked field without errors.
                }
                binding?.etcMail?.let {
                    if (!state.mailEmpty) {
                        restartFieldColor(it)
                    } else {
                        markFieldNeutral(it)
                    }
                }
                // Enablement is taken as-is from the state; this fragment never computes it.
                it.btLogin.isEnabled = state.buttonLoginEnable
            }
        }}
    }

    /**
     * Resets the password letter spacing and tints
     * the given field grey.
     */
    private fun markFieldNeutral(view: EditTextView) {
        // Whatever view is passed, this also resets the password field's letter spacing and eye
        // tint. It then greys the given field's left icon and clears its message.
        binding?.let {
            val lightGrey = resources.getColor(R.color.greyLight, null)
            it.etcPassword.etText.letterSpacing = 0f
            EditTextView.applyColorFilter(it.etcPassword.ivRight,
                    resources.getColor(R.color.black, null))
            EditTextView.applyColorFilter(view.ivLeft, lightGrey)
            view.setMessage(lightGrey, "")
        }
    }

    override fun onTransitionReceived(transition: ViewState) {
        when (transition) {
            is ViewState.Error -> {
                val error = transition.error
                // Code 0 shows the connection error with a try-again button, and code 16 offers
                // registration. Any other code shows the connection error with an empty button
                // label. Both connection variants use the "error_conexion" tag, so accepting them
                // falls to the retry branch of onErrorDialogAccepted.
                when (error) {
                    0 -> {
                        val toManager = navigator
                        toManager.showDialog(
                                ErrorBottomSheet(
                                        resources.getString(R.string.error_conexion_title),
                                        resources.getString(R.string.error_conexion_description),
                                        resources.getString(R.string.general_try_again),
                                        ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_error_conection, null)),
                                "error_conexion")
                    }
                    16 -> {
                        val dialog = ErrorBottomSheet(
                            resources.getString(R.string.register_error_ident_title),
                            resources.getString(R.string.register_error_ident_description),
                            resources.getString(R.string.login_register_two).replaceFirstChar {
                                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                            },
                            null
                        )
                        // This tag is matched in onErrorDialogAccepted to route to registration instead
                        // of retrying the login.
                        navigator.showDialog(dialog, "error_without_pwd")
                    }
                    else -> {
                        val toManager = navigator
                        toManager.showDialog(
                                ErrorBottomSheet(
                                        resources.getString(R.string.error_conexion_title),
                                        resources.getString(R.string.error_conexion_description),
                                        "",
                                        ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_error_conection, null)),
                                "error_conexion")
                    }
                }
            }
            is ViewState.Retry -> {
                // Dismissing this activation-pending dialog triggers onDialogDismissed, which
                // sends the reactivation request.
                val toManager = navigator
                toManager.showDialog(
                        InfoDialogFragment(
                                resources.getString(R.string.login_activation_pending_title),
                                resources.getString(R.string.login_activation_pending_subtitle),
                                resources.getString(R.string.login_activation_pending_button),
                                ResourcesCompat.getDrawable(resources, R.drawable.ic_send_mail, null)),
                        "userReactivate")
            }
            is ViewState.Dismissed -> {
                // Dismissed is posted by the forgot-password link and opens the password reset
                // screen with an empty argument bundle.
                val params = Bundle()
                findNavController().navigate(R.id.action_loginFragment_to_passwordResetFragment, params, null)
            }
            is ViewState.Idle -> {
                // Idle is posted by the back arrow and pops this screen.
                findNavController().navigateUp()
            }
            is ViewState.Success -> {
                // Nothing happens if the host does not implement Callback or the fragment has been
                // detached.
                callback?.onFlowFinished()
            }
            is ViewState.Preferences -> {
                findNavController().navigate(
                    LoginFragmentToRegisterArgs(
                    RegisterViewEntry.OnRegister(transition.listPreferences)
                ))
            }
            is ViewState.Loading -> {
                // Hiding dismisses whatever dialog navigator.findDialog returns, if any, rather
                // than looking up the "loading" tag.
                if (transition.toShow) {
                    navigator.showDialog(LoadingDialogFragment(), "loading")
                } else {
                    navigator.findDialog()?.dismiss()
                }
            }
        }
    }

    override fun onViewInitialized() {
        binding?.let { b ->
            b.tvForget?.let { txv ->
                val txt = txv.resources.getString(R.string.login_reset_password_title)

                // The reset-password text becomes a tappable link that posts Dismissed, and it
                // keeps the view's current text colour.
                txv.setText(applyLinks(txt, null.toLinkPair { viewModel.transitions.value = ViewState.Dismissed },
                        linkColor = txv.currentTextColor))
            }
        }
        // Called after the link is set up, once the binding exists.
        viewModel.onViewInitialized()
    }

    override fun onViewObserved() {
        binding?.let { b ->
            b.etcPassword.bindTextWatcher { password ->
                val transformation = b.etcPassword.etText.transformationMethod
                transformation?.let {
                    val mail = binding?.etcMail?.text ?: ""
                    if (BlankChecker.isBlank(password)) {
                        viewModel.loginState.passEmpty = true
                    } else {
                        viewModel.loginState.passEmpty = false
                        // Visibility is inferred by comparing against the shared
                        // PasswordTransformationMethod instance. It is only refreshed while the
                        // password is non-empty, so an emptied field keeps its last value.
                        viewModel.loginState.passVisible =
                            it != PasswordTransformationMethod.getInstance()
                    }
                    viewModel.validateFields(password, mail)
                }
            }
            // Records blankness of the email and revalidates with the current password, so both
            // fields are always checked together.
            b.etcMail.bindTextWatcher {
                val password = b.etcPassword.text
                viewModel.loginState.mailEmpty = BlankChecker.isBlank(it)
                viewModel.validateFields(password, it)
            }

            b.ivBack.setOnClickListener { viewModel.transitions.value = ViewState.Idle }

            // Clicks on the eye icon, the forgot text and the login button are handled by router
            // and listener objects given this fragment; tvForget also carries a link span from
            // onViewInitialized.
            b.etcPassword.ivRight.setOnClickListener(ActionClickRouter(this, 2))

            b.tvForget.setOnClickListener(ClickRouter(this, 2))

            b.btLogin.setOnClickListener(MultiClickListener(1, this@LoginFragment, b))

            // keepSession follows the checkbox on every toggle and is not set from the view.
            b.cbRemember.setOnCheckedChangeListener { _, isChecked -> viewModel.keepSession = isChecked }
        }
    }

    /**
     * General style for showing field errors with
     * tint color filtering methods.
     */
    private fun showFieldError(view: EditTextView, s: String) {
        // Both the message text and the left icon take the tomato tint. An empty message leaves
        // only the red icon as the cue.
        val tomato = resources.getColor(R.color.tomato, null)
        view.setMessage(tomato, s)
        EditTextView.applyColorFilter(view.ivLeft, tomato)
    }

    /**
     * Set back to simple black the color of the field.
     */
    private fun restartFieldColor(view: EditTextView) {
        binding?.let {
            val black = resources.getColor(R.color.black, null)
            // Resetting any field also resets the password eye tint to black.
            EditTextView.applyColorFilter(it.etcPassword.ivRight, black)
            EditTextView.applyColorFilter(view.ivLeft, black)
            view.setMessage(black, "")
        }
    }

    override fun onErrorDialogAccepted(fragment: ErrorBottomSheet) {
        // The dialog's tag chooses the action: "error_without_pwd" dismisses the dialog and opens
        // registration with the view model's preferences, and every other tag retries the login
        // with the current field texts.
        when(fragment.tag) {
            "error_without_pwd" -> {
                fragment.dismiss()
                viewModel.transitions.value = ViewState.Preferences(viewModel.preferenceList)
            }
            else -> {
                binding?.let {
                    viewModel.startLogin(it.etcMail.text, it.etcPassword.text)
                }
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each interface is optional; a host that does not implement one leaves that reference
        // null instead of failing.
        listener = (context as? Listener)
        callback = context as? Callback
        fmListener = (context as? Dismissible)
    }

    override fun onDialogDismissed(dialog: InfoDialogFragment) {
        // The email falls back to "" when the binding, the field or its text is missing.
        val mail = binding?.let {
            it.etcMail?.let {
                it.text ?: ""
            } ?: ""
        } ?: ""
        // A reactivation request still running is not duplicated; repeated dismissals while
        // loginJob is active do nothing.
        if (viewModel.loginJob?.isActive == true) {
            return
        }
        viewModel.loginJob = viewModel.launch {
            viewModel.loginRequest(mail)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Only callback is released, so Success transitions after detach reach no host.
        callback = null
    }
}
