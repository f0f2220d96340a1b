/*
 * Drives the sign-up screen. Text watchers and a date picker write field flags into the view
 * model's state5 and call updateButtonEnabled. The view model answers with RegisterState values,
 * drawn in onStateRestored, and RegisterState2 transitions, handled in onTransitionReceived. The
 * birthday handler also sets the age flags and rebuilds the consent and opposition lists from the
 * preferences that onViewObserved copies out of the navigation arguments, so those arguments must
 * be read before a date is picked for the extra preferences to appear. Facebook and Google sign-in
 * go through two shared helpers: their activity results are routed by request code, and
 * handleSocialLoginState passes their outcomes to the login view model and ends the Facebook and
 * Google sessions.
 */
package com.nordetor.radio.presentation.register

import app.favourites.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.DatePicker
import app.validation.BlankChecker
import app.validation.EmailValidator
import app.ui.clicks2.FragmentClickListener
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import app.favourites.BaseFragment
import app.click.MultiClickListener2
import app.register.callbacks.AcceptConditionsCheckedListener
import app.register.callbacks.UnitLambda
import app.register.callbacks.RegisterFragmentArgs
import app.register.callbacks.RegisterPrivacyPolicyLambda
import app.register.callbacks.RegisterPrivacySummaryLambda
import app.register.callbacks.RegisterStateCallback
import com.facebook.login.LoginManager
import com.nordetor.radio.presentation.login.loginrs.LoginRSViewModel
import com.nordetor.radio.presentation.views.edittext.EditTextView
import com.prisaradio.replicapp.loscuarenta.R
import app.ui.binding.RegisterFragmentBinding
import app.ui.callbacks2.ViewClickListener
import app.ui.clicks.ClickDispatcher
import app.errordialog.ActionClickListener
import app.errordialog.ActionClickRouter
import app.errordialog.ClickRouter
import app.errordialog.ErrorBottomSheet
import welralor.ClickHandler
import app.ui2.InfoDialogFragment
import app.items2.SelectableItem
import app.dialog.LoadingDialogFragment
import signin.GoogleSignInActivity
import signin.LoginHelper
import signin.LoginResult
import app.ads.applyLinks
import app.ads.buildImageClickableText
import app.ads.toLinkPair
import app.ads.TextWatcherAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Besides the base fragment's state and transition hooks, the fragment is itself the date-set,
 * consent, error-sheet dismiss and info-dialog listener, so those dialogs call back into the
 * methods below.
 */
class RegisterFragment : BaseFragment<RegisterState, RegisterState2, RegisterFragmentBinding>(),
    DatePickerDialog.OnDateSetListener,
    LegalTermsDialog.ConsentListener,
    ErrorBottomSheet.DismissListener,
    InfoDialogFragment.InfoDialogListener {


    var passwordVisibleFlag = false
    /**
     * Resolved once, on first access, without locking; getViewModel below hands this same instance
     * to the base class, so the base fragment and this class share one view model and one state5.
     */
    val viewModel: RegisterViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = RegisterViewModel::class)
    }

    override fun getViewModel(): BaseViewModel<RegisterState, RegisterState2> = viewModel
    /**
     * A second view model, read only by handleSocialLoginState to forward social sign-in results.
     */
    private val loginViewModel: LoginRSViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = LoginRSViewModel::class)
    }
    /**
     * Shared by every onDateSet call and overwritten by each one, so it holds the last picked date
     * at 00:00:00.
     */
    val calendar: Calendar = Calendar.getInstance()

    var consentList = arrayListOf<SelectableItem>()
    var oppositeList = arrayListOf<SelectableItem>()

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> RegisterFragmentBinding =
        RegisterFragmentBindingInflater

    /**
     * Replaces the list objects held in state5 with the ones the legal terms dialog sends back, so
     * a later onDateSet clears and refills these new lists.
     */
    override fun onConsentUpdated(listConsent: ArrayList<SelectableItem>, listOpposite: ArrayList<SelectableItem>) {
        viewModel.state5.listCons = listConsent
        viewModel.state5.listOposition = listOpposite
    }

    /**
     * Wires every input: the three text watchers keep the mail and password flags in state5
     * current, the birthday field gets its own click listener, and the preferences text gets a
     * link plus an info image.
     */
    override fun onViewInitialized() {
        binding?.apply {
            // On blank input mailCorrect is set to false, and the submit state is refreshed on
            // every edit.
            etcMail.setTextWatcher(TextWatcherAdapter {
                val text = etcMail.text
                viewModel.state5.mailEmpty =
                        BlankChecker.isBlank(text)
                if (!viewModel.state5.mailEmpty) {
                    viewModel.state5.mailCorrect =
                        EmailValidator.isValidEmail(text)
                } else {
                    viewModel.state5.mailCorrect = false
                }
                viewModel.updateButtonEnabled()
            })
            // The body runs only while the field has a transformation method; the blank and
            // visibility flags are set first, then length and match are computed even for blank
            // text.
            etcPassword.setTextWatcher(TextWatcherAdapter {
                etcPassword.etText.transformationMethod?.let { transformation ->
                    val text = etcPassword.text
                    if (BlankChecker.isBlank(text)) {
                        viewModel.state5.passwordEmpty = true
                    } else {
                        viewModel.state5.passwordEmpty = false
                        // The password counts as visible unless the field is masked
                        viewModel.state5.passVisible = transformation != PasswordTransformationMethod.getInstance()
                    }

                    // Length bounds are inclusive: 7 characters gives false, 8 and 20 give true,
                    // 21 gives false, and empty text, with length 0, gives false.
                    viewModel.state5.passwordCorrect = text.length in 8..20
                    // Compares against the repeat field's current text; when both fields are empty
                    // the texts are equal and the flag is true.
                    viewModel.state5.passwordEquals = etcRepeatPassword.text == text

                    viewModel.updateButtonEnabled()
                }
            })

            etcRepeatPassword.setTextWatcher(TextWatcherAdapter {
                // passwordEquals is recomputed here, when the repeat field changes and is not
                // blank. Edits to the first field also re-run this comparison.
                etcRepeatPassword.etText.transformationMethod?.let { transformation ->
                    val password = etcPassword.text
                    val passwordRepeat = etcRepeatPassword.text
                    // When the repeat field is blank, passwordEquals and passRepeatVisible keep
                    // their earlier values and only the blank flag changes.
                    if (BlankChecker.isBlank(passwordRepeat)) {
                        viewModel.state5.passwordRepeatEmpty = true
                    } else {
                        viewModel.state5.passwordRepeatEmpty = false
                        // The password counts as visible unless the field is masked
                        viewModel.state5.passRepeatVisible = transformation != PasswordTransformationMethod.getInstance()
                        viewModel.state5.passwordEquals = passwordRepeat == password
                    }
                    viewModel.updateButtonEnabled()
                }
            })

            etcPassword.ivRight.setOnClickListener(ClickDispatcher(this@RegisterFragment, 3))
            etcRepeatPassword.ivRight.setOnClickListener(ViewClickListener(this@RegisterFragment, 4))
            btAcceptAll.setOnClickListener(MultiClickListener2(1, this@RegisterFragment, this))
            tvRegister.setOnClickListener(FragmentClickListener(this@RegisterFragment, 5))
            btConfig.setOnClickListener(app.click.FragmentClickListener(2, this@RegisterFragment, this))
            icFacebook.setOnClickListener(ActionClickListener(this@RegisterFragment, 4))
            icGoogle.setOnClickListener(ActionClickRouter(this@RegisterFragment, 4))
            cbLegal.setOnCheckedChangeListener(AcceptConditionsCheckedListener(this@RegisterFragment))
            tvRegister.setOnClickListener(ClickRouter(this@RegisterFragment, 3))

            // The span string is paired with the policy lambda and linked inside privacyTerms in
            // brown-grey; the result is then combined with the grey info drawable and the summary
            // lambda.
            val privacyTermsSpan = resources.getString(R.string.register_privacy_terms_span)
            val privacyTerms = resources.getString(R.string.register_privacy_terms)

            binding?.tvPreferences?.let { tvPreferences ->
                tvPreferences.text = buildImageClickableText(
                    applyLinks(
                        privacyTerms,
                        privacyTermsSpan.toLinkPair(RegisterPrivacyPolicyLambda(this@RegisterFragment)),
                        linkColor = ResourcesCompat.getColor(resources, R.color.brownish_grey, null)
                    ),
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_grey_info, null),
                    RegisterPrivacySummaryLambda(this@RegisterFragment)
                )
            }

            // Without LinkMovementMethod the TextView does not pass taps on to its clickable
            // spans, so neither the link nor the image would react.
            binding?.tvPreferences?.movementMethod = LinkMovementMethod.getInstance()

            // The field is made non-focusable in onViewObserved, so a tap reaches this listener
            // instead of raising the keyboard.
            binding?.etcBirthday?.etText?.setOnClickListener(ClickHandler(this@RegisterFragment, 2))
        }
    }

    /**
     * Every request code other than 101 goes to the Facebook helper, so results from any other
     * activity this fragment starts also reach it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 101 belongs to the Google sign-in flow
        if (requestCode == 101) {
            googleLogin.onActivityResult(requestCode, resultCode, data)
        } else {
            facebookLogin.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Writes the picked date into the field, reads it back and checks age by comparing the year,
     * month and day substrings of that text with today's date in the same format, then rebuilds
     * the preference lists.
     */
    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {

        binding?.etcBirthday?.let {
            // monthOfYear is zero-based, as Calendar expects, so it passes through unchanged; the
            // formatted text shows it one-based.
            calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0)
            val dayLong = SimpleDateFormat("dd/MM/yyyy").format(calendar.time)
            it.setEditText(dayLong)
            val text = it.text
            viewModel.state5.birthdayEmpty = BlankChecker.isBlank(text)
            if (!viewModel.state5.birthdayEmpty) {
                val nowDate =
                    SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Calendar.getInstance().time).toString()
                // Only calendar years are subtracted here; month and day settle the boundary years
                // below. Example: today 10/05/2024 and birth 11/05/2010 give yearDiff 14, the same
                // month, day 10 < 11, so birthdayCorrect is false; birth 10/05/2010 gives true.
                val yearDiff: Int = nowDate.substring(6, 10).toInt() - text.substring(6, 10).toInt()

                // Dates are "dd/MM/yyyy": compare year, then month, then day
                if (yearDiff <= 14) {
                    // Fewer than 14 calendar years is rejected and more than 14 accepted; exactly
                    // 14 is accepted only once this year's birthday is reached.
                    if (yearDiff != 14) {
                        viewModel.state5.birthdayCorrect = false
                    } else if (nowDate.substring(3, 5).toInt() > text.substring(3, 5).toInt() ||
                        nowDate.substring(3, 5).toInt() == text.substring(3, 5).toInt() &&
                        nowDate.substring(0, 2).toInt() >= text.substring(0, 2).toInt()
                    ) {
                        viewModel.state5.birthdayCorrect = true
                    } else {
                        viewModel.state5.birthdayCorrect = false
                    }
                } else {
                    viewModel.state5.birthdayCorrect = true
                }

                // Net effect: birth17 is false once the 18th birthday has passed, and true before
                // it. The flag is only touched when birthdayCorrect holds.
                if (viewModel.state5.birthdayCorrect) {
                    // Example: today 10/05/2024 and birth 11/05/2006 give yearDiff 18 with the day
                    // not yet reached, so birthday17 is true; birth 01/01/2000 gives 24 and false.
                    if (yearDiff > 17) {
                        if (yearDiff != 18) {
                            viewModel.state5.birthday17 = false
                        } else if (nowDate.substring(3, 5).toInt() > text.substring(3, 5).toInt() ||
                            nowDate.substring(3, 5).toInt() == text.substring(3, 5).toInt() &&
                            nowDate.substring(0, 2).toInt() >= text.substring(0, 2).toInt()
                        ) {
                            viewModel.state5.birthday17 = false
                        } else {
                            viewModel.state5.birthday17 = true
                        }
                    } else {
                        viewModel.state5.birthday17 = true
                    }
                }

                // Rebuilt for every non-blank date, whether birthdayCorrect holds or not: the
                // unselected default consent item comes first, then every consent-type preference
                // is appended in both branches below.
                viewModel.state5.listCons.clear()
                viewModel.state5.listCons.add(
                    SelectableItem(
                        "robinson3",
                        "consentimiento",
                        it.resources.getString(R.string.register_preference_default_consent),
                        "",
                        false
                    )
                )

                // Under 18, the default opposition item and every non-consent preference are
                // selected; otherwise all of them are unselected. Any type other than
                // "consentimiento" goes to the opposition list.
                if (viewModel.state5.birthday17) {
                    viewModel.state5.listOposition.clear()
                    viewModel.state5.listOposition.add(
                        SelectableItem(
                            "robinson",
                            "oposicion",
                            it.resources.getString(R.string.register_preference_default_opposite),
                            "",
                            true
                        )
                    )
                    // These are the same objects held in viewModel.listPreferences, so setting
                    // selected changes them there too, and a later date pick starts from that
                    // changed state.
                    viewModel.listPreferences.forEach { preference ->
                        if (preference.type == "consentimiento") viewModel.state5.listCons.add(
                            preference
                        ) else {
                            preference.selected = true
                            viewModel.state5.listOposition.add(
                                preference
                            )
                        }
                    }
                } else {
                    viewModel.state5.listOposition.clear()
                    viewModel.state5.listOposition.add(
                        SelectableItem(
                            "robinson",
                            "oposicion",
                            it.resources.getString(R.string.register_preference_default_opposite),
                            "",
                            false
                        )
                    )
                    viewModel.listPreferences.forEach { preference ->
                        if (preference.type == "consentimiento") viewModel.state5.listCons.add(
                            preference
                        ) else {
                            preference.selected = false
                            viewModel.state5.listOposition.add(
                                preference
                            )
                        }


                    }
                }

            }
            // Runs even when the field came back blank, so the submit state always reflects this
            // pick.
            viewModel.updateButtonEnabled()
        }
    }

    override fun onViewObserved() {
        // Reads the navigation arguments directly; a fragment opened without arguments throws
        // IllegalStateException here.
        val args = NavArgsLazy(RegisterFragmentArgs::class) {
            arguments ?: throw IllegalStateException("Fragment $this has null arguments")
        }.value
        val entry = args.entry
        // Only the OnRegister entry carries preferences; for any other entry listPreferences keeps
        // what the view model already holds, and onDateSet adds no extra items when that is empty.
        if (entry is RegisterViewEntry.OnRegister) {
            viewModel.listPreferences = entry.listPreferences
        }

        val termsTextColored = resources.getString(R.string.register_go_login_span)
        val termsText = resources.getString(R.string.register_go_login)
        // The link text is the two strings joined by one space; only the second part becomes the
        // link, drawn in the view's own text color and in bold.
        val policyError = "$termsText $termsTextColored"

        binding?.tvRegister?.let { tv ->
            tv.text = applyLinks(
                policyError,
                termsTextColored.toLinkPair(UnitLambda),
                linkColor = tv.currentTextColor,
                bold = true
            )
        }

        // Taps open the picker instead of the keyboard, so the text only comes from onDateSet in
        // dd/MM/yyyy form, which the substring checks there depend on.
        binding?.etcBirthday?.let { etcBirthday ->
            etcBirthday.etText.isFocusable = false
            etcBirthday.etText.isClickable = true
        }
    }

    override fun onStateRestored(state: RegisterState) {
        when (state) {
            is RegisterState.RegisterData -> {
                // registerOk takes priority over every field flag: the confirmation dialog is
                // shown and the field errors are not redrawn.
                if (state.registerOk) {
                    // isLead selects the lead-without-password texts, otherwise the success texts;
                    // both use the mail icon and the accept button text.
                    val (title, content) =
                        if (state.isLead) Pair(
                            R.string.register_message_error_lead_without_pwd_title,
                            R.string.register_message_error_lead_without_pwd_description
                        )
                        else Pair(
                            R.string.register_messages_ok_title,
                            R.string.register_messages_ok_subtitle
                        )

                    navigator.showDialog(
                        InfoDialogFragment(
                            resources.getString(title),
                            resources.getString(content),
                            resources.getString(R.string.general_accept),
                            ResourcesCompat.getDrawable(resources, R.drawable.ic_send_mail, null)
                        ),
                        "confirmation"
                    )
                    // Clears the success flags on this state object, so if the same object is
                    // drawn again it takes the field branch with the buttons disabled.
                    state.isLead = false
                    state.registerOk = false
                    state.buttonEnable = false
                } else {
                    binding?.apply {
                        btAcceptAll.isEnabled = state.buttonEnable
                        btConfig.isEnabled = state.buttonEnable
                        if (!state.buttonEnable) {
                            // Show the state of every field
                            setPasswordFieldState(
                                view = etcMail,
                                clearError = state.mailEmpty,
                                showError = !state.mailCorrect,
                                errorMessageId = R.string.login_error_email,
                                passwordVisible = null
                            )


                            setPasswordFieldState(
                                view = etcBirthday,
                                clearError = state.birthdayEmpty,
                                showError = !state.birthdayCorrect,
                                errorMessageId = R.string.login_error_email,
                                passwordVisible = null
                            )

                            // Only the two password fields pass a visibility flag, which also
                            // resets their masking and eye icon; mail and birthday pass null and
                            // keep theirs.
                            setPasswordFieldState(
                                view = etcPassword,
                                clearError = state.passwordEmpty,
                                showError = !state.passwordCorrect,
                                errorMessageId = R.string.register_password_error,
                                passwordVisible = state.passVisible
                            )
                            setPasswordFieldState(
                                view = etcRepeatPassword,
                                clearError = state.passwordRepeatEmpty,
                                showError = !state.passwordEquals,
                                errorMessageId = R.string.register_password_error_repeat,
                                passwordVisible = state.passRepeatVisible
                            )
                        } else {
                            // With the buttons enabled the fields are not redrawn; a credentials
                            // error is written on the repeat field only when both the mail and
                            // password flags are false.
                            if (!state.mailCorrect && !state.passwordCorrect) {
                                showFieldError(etcRepeatPassword, resources.getString(R.string.login_errror_credentials))
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }

    override fun onTransitionReceived(transition: RegisterState2) {
        when (transition) {
            is RegisterState2.RegisterIdle -> {
                findNavController().navigate(R.id.action_registerFragment_to_loginFragment, Bundle(), null)
            }
            is RegisterState2.FacebookLogin -> {
                facebookLogin.logIn(activity, RegisterStateCallback(this))
                settings.trackButtonClick("Inicio sesión", "Facebook", true)
            }
            is RegisterState2.RegisterLoading -> {
                // Hiding does not look up the "loading" tag; it dismisses whatever dialog
                // navigator.findDialog returns, if any.
                if (transition.visible) {
                    navigator.showDialog(LoadingDialogFragment(), "loading")
                } else navigator.findDialog()?.dismiss()
            }
            is RegisterState2.RegisterSuccess -> {
                findNavController()
                LegalTermsViewEntry.FromRegister(null, null)
                // This transition always fails with a NullPointerException
                throw NullPointerException()
            }
            is RegisterState2.RegisterError -> {
                // Error code 12 selects the user-already-exists texts with the mail icon; every
                // other code gets the generic texts and no icon, and both use the login button
                // label.
                val infoDialog =
                    if (transition.errorCode == 12) ErrorBottomSheet(
                        resources.getString(R.string.register_error_title_user_exist),
                        resources.getString(R.string.register_error_description_user_exist),
                        resources.getString(R.string.login_btn),
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_send_mail, null)
                    )
                    else ErrorBottomSheet(
                        resources.getString(R.string.register_error_unexpected_title),
                        resources.getString(R.string.register_error_unexpected_subtitle),
                        resources.getString(R.string.login_btn),
                        null
                    )
                navigator.showDialog(
                    infoDialog,
                    "error_user_registered"
                )
            }
            else -> {}
        }
    }

    /**
     * clearError takes priority: it resets the field to neutral colors with an empty message and
     * ignores the other flags. Otherwise a non-null passwordVisible first sets the masking and eye
     * icon, then showError either writes the message in red through showFieldError or resets the
     * colors to black.
     */
    private fun setPasswordFieldState(
        view: EditTextView,
        clearError: Boolean,
        showError: Boolean,
        errorMessageId: Int,
        passwordVisible: Boolean?
    ) {
        if (clearError) {
            binding?.etcPassword?.let {
                val color = ResourcesCompat.getColor(it.resources, R.color.greyLight, null)
                EditTextView.applyColorFilter(
                    it.ivRight,
                    ResourcesCompat.getColor(it.resources, R.color.black, null)
                )
                EditTextView.applyColorFilter(
                    view.ivLeft,
                    color
                )
                view.setMessage(color, "")
            }
        } else {

            passwordVisible?.let {
                // true shows the characters and offers the hide icon; false masks them and offers
                // the show icon.
                if (it) {
                    view.etText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    view.ivRight.setImageResource(R.drawable.ic_eye_hide)
                } else {
                    view.etText.transformationMethod = PasswordTransformationMethod.getInstance()
                    view.ivRight.setImageResource(R.drawable.ic_eye_visible)
                }
            }

            if (showError) {
                showFieldError(view, view.resources.getString(errorMessageId))
            } else {
                binding?.etcPassword?.let {
                    val color = ResourcesCompat.getColor(it.resources, R.color.black, null)
                    EditTextView.applyColorFilter(
                        it.ivRight,
                        color
                    )
                    EditTextView.applyColorFilter(
                        view.ivLeft,
                        color
                    )
                    view.setMessage(color, "")
                }
            }
        }
    }

    /**
     * Does nothing while the fragment has no context; otherwise the message and the left icon both
     * turn tomato red.
     */
    private fun showFieldError(view: EditTextView, error: String) {
        context?.let { context ->
            view.setMessage(ContextCompat.getColor(context, R.color.tomato), error)
            EditTextView.applyColorFilter(
                view.ivLeft,
                ContextCompat.getColor(context, R.color.tomato)
            )
        }
    }

    /**
     * Navigates up before dismissing the sheet, so the register screen is left whichever error was
     * shown.
     */
    override fun onErrorDialogAccepted(dialog: ErrorBottomSheet) {
        findNavController().navigateUp()
        dialog.dismiss()
    }

    /**
     * Tracks the accept tap on the confirmation dialog, then leaves the screen the same way as the
     * error sheet.
     */
    override fun onDialogDismissed(dialog: InfoDialogFragment) {
        settings.trackButtonClick("Se envió un email de confirmación", "Aceptar", true)
        findNavController().navigateUp()
        dialog.dismiss()
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * A failure carrying requestId, errorDetail and errorCode goes to loginByRS with authToken
         * and the message, or an empty string; a failure missing any of them, or a cancel, counts
         * as cancelled; any other result forwards nothing to the view model.
         */
        fun handleSocialLoginState(sender: RegisterFragment, result: LoginResult, authToken: String) {
            if (result is LoginResult.Failure) {
                if (result.requestId != null
                    && result.errorDetail != null
                    && result.errorCode != null
                ) {
                    sender.loginViewModel.loginByRS(
                        result.errorMessage.orEmpty(),
                        result.requestId,
                        result.errorCode,
                        result.errorDetail,
                        authToken
                    )
                } else {
                    sender.loginViewModel.onLoginCancelled()
                }
            } else if (result is LoginResult.Cancelled) {
                sender.loginViewModel.onLoginCancelled()
            }
            // Log out of the social session and block express login: the token, auth holder and
            // profile are all cleared, so no social session survives this call.
            LoginManager.getInstance().logOut()
            // The Google sign-out is skipped when the helper has no client.
            sender.googleLogin.signInClient?.signOut()
        }
    }

    /**
     * Both helpers are shared instances fetched when the fragment is constructed; onActivityResult
     * and the social sign-in paths use them.
     */
    val facebookLogin: LoginHelper = LoginHelper.getInstance()
    val googleLogin: GoogleSignInActivity = GoogleSignInActivity.getInstance()
}
