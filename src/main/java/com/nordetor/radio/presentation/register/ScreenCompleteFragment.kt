/*
 * Final step of a registration flow that collects a birthday and legal consents. Navigation
 * arguments seed the view model's state6 with identity data and a preference list. The birthday,
 * either passed in or picked in a date dialog, sets birthdayCorrect (at least 14) and birthday17
 * (under 18), and those flags rebuild the consent and opposition lists. View-model states drive
 * button enablement and the legal block's visibility through initUserRegister. Effects open or
 * dismiss dialogs or call the host Activity through Listener, and LegalTermsDialog can replace
 * both lists through onConsentUpdated.
 */
package com.nordetor.radio.presentation.register

import app.favourites.BaseViewModel
import android.app.DatePickerDialog
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import app.favourites.BaseFragment
import app.ui.callbacks.ClickHandler
import app.clicks.DialogClickListener
import app.clicks.MultiClickListener
import com.nordetor.radio.databinding.ScreenCompleteDialogBinding
import com.nordetor.radio.presentation.views.edittext.EditTextView
import com.prisaradio.replicapp.loscuarenta.R
import app.errordialog.ErrorBottomSheet
import app.items2.SelectableItem
import app.dialog.LoadingDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.register.callbacks.ScreenCompleteCheckListener
import app.register.callbacks.ScreenCompleteFragmentArgs
import app.register.callbacks.ScreenCompletePrivacyPolicyLambda
import app.register.callbacks.ScreenCompletePrivacySummaryLambda
import app.ads.applyLinks
import app.ads.buildImageClickableText
import app.ads.toLinkPair
import app.validation.BlankChecker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Acts as the date-picker callback and as the consent receiver for LegalTermsDialog, so both paths
 * write into the same viewModel.state6.
 */
class ScreenCompleteFragment : BaseFragment<RegisterState3, RegisterEffect, ScreenCompleteDialogBinding>(), DatePickerDialog.OnDateSetListener, LegalTermsDialog.ConsentListener {
    /**
     * Contract the host Activity implements to react to the end of the flow; it is picked up in
     * onAttach and cleared in onDetach.
     */
    interface Listener {
        fun onOpenTerms()
        fun onFlowFinished()
    }

    /**
     * Shared with the base class through getViewModel, so states and effects from this instance
     * reach onStateRestored and onTransitionReceived.
     */
    val viewModel: ScreenCompleteViewModel by viewModel()

    override fun getViewModel(): BaseViewModel<RegisterState3, RegisterEffect> = viewModel

    /**
     * Carries the entry that onViewObserved unpacks; only the ScreenComplete variant is handled
     * there.
     */
    private val args by navArgs<ScreenCompleteFragmentArgs>()

    /**
     * Reused for every date pick; onDateSet overwrites year, month, day and time fields each time
     * before formatting.
     */
    private val calendar = Calendar.getInstance()

    var isDateSelected = false

    /**
     * Birthday as yyyy-MM-dd, written both from the navigation argument and from the date picker;
     * stays empty until one of them provides a date.
     */
    var isoBirthday = ""

    private var listener: Listener? = null

    var consentItems: ArrayList<SelectableItem> = arrayListOf()

    var oppositionItems: ArrayList<SelectableItem> = arrayListOf()

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ScreenCompleteDialogBinding =
        ScreenCompleteDialogBinding::inflate

    /**
     * Wires the click and check handlers and builds the privacy text, which carries a policy link
     * plus a tappable info icon.
     */
    override fun onViewInitialized() {
        binding?.apply {
            cbLegal.setOnCheckedChangeListener(ScreenCompleteCheckListener(this@ScreenCompleteFragment))
            btAcceptAll.setOnClickListener(MultiClickListener(this@ScreenCompleteFragment, 4))
            btConfig.setOnClickListener(ClickHandler(3, this@ScreenCompleteFragment, this))
            etcBirthday.etText.setOnClickListener(DialogClickListener(this@ScreenCompleteFragment, 3))

            val privacyPolicyText = resources.getString(R.string.register_privacy_terms_span)
            val completeText = resources.getString(R.string.register_privacy_terms)
            // Marks where the policy phrase sits inside the full sentence and ties that span to
            // the privacy-policy callback.
            val spans = privacyPolicyText.toLinkPair(ScreenCompletePrivacyPolicyLambda(this@ScreenCompleteFragment))
            // The linked text gets a grey link colour first, then the info drawable is appended
            // with its own click callback for the summary.
            val styledText = buildImageClickableText(
                applyLinks(
                    completeText,
                    spans,
                    linkColor = ResourcesCompat.getColor(resources, R.color.brownish_grey, null)
                ),
                ResourcesCompat.getDrawable(resources, R.drawable.ic_grey_info, null),
                ScreenCompletePrivacySummaryLambda(this@ScreenCompleteFragment)
            )
            tvPreferences.text = styledText
            // Clickable spans only receive taps when the TextView uses LinkMovementMethod; without
            // it the link and the icon would be inert.
            tvPreferences.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Copies the navigation entry into state6 and, when a birthday is supplied, runs the age
     * checks and builds the consent lists up front.
     */
    override fun onViewObserved() {
        binding?.apply {
            // Non-focusable but clickable keeps the keyboard from opening, so a tap reaches the
            // click listener that shows the date dialog.
            etcBirthday.etText.isFocusable = false
            etcBirthday.etText.isClickable = true
            // Password inputs are hidden on this screen; only birthday and legal choices are
            // collected.
            etcPassword.isVisible = false
            etcRepeatPassword.isVisible = false
            when (val viewEntry = args.entry) {
                is ScreenCompleteViewEntry.ScreenComplete -> {
                    val activity = requireActivity()
                    viewModel.state6.email = viewEntry.email
                    viewModel.state6.userId = viewEntry.userId
                    viewModel.state6.idSocial = viewEntry.idSocial
                    viewModel.state6.tokenSocial = viewEntry.tokenSocial
                    viewModel.consList = viewEntry.listPreferences
                    // An empty birthday skips the whole age and list block below, leaving
                    // birthdayCorrect, birthday17 and both lists as they were.
                    viewModel.state6.birthdayEmpty = viewEntry.birthday.isEmpty()

                    with (viewModel.state6) {
                        if (!birthdayEmpty) {
                            val context = activity.applicationContext
                            // Today's date is formatted as dd/MM/yyyy so it can be sliced with the
                            // same offsets as the birthday: 0..2 day, 3..5 month, 6..10 year. The
                            // birthday must have at least ten characters in that layout, or
                            // substring throws; non-digits make toInt throw.
                            val dateNow = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Calendar.getInstance().time).toString()
                            val dateNowYear = dateNow.substring(6, 10).toInt()
                            val beginDateYear: Int = viewEntry.birthday.substring(6, 10).toInt()

                            // Age 14 is checked by year difference, then month, then day. With
                            // today 10/05/2024 and birthday 15/05/2010, the difference is 14, the
                            // months are equal and day 10 < 15, so birthdayCorrect stays false.
                            // With 03/05/2010 it becomes true.
                            if (dateNowYear - beginDateYear >= 14) {
                                if (dateNowYear - beginDateYear == 14) {
                                    birthdayCorrect = false
                                    if (dateNow.substring(3, 5).toInt() > viewEntry.birthday.substring(3, 5).toInt()) {
                                        birthdayCorrect = true
                                    } else {
                                        if (dateNow.substring(3, 5).toInt() == viewEntry.birthday.substring(3, 5).toInt()) {
                                            if (dateNow.substring(0, 2).toInt() >= viewEntry.birthday.substring(0, 2).toInt()) {
                                                birthdayCorrect = true
                                            }
                                        }
                                    }
                                } else {
                                    birthdayCorrect = true
                                }
                            } else {
                                // Under 14 years by calendar year fails outright; birthday17 is
                                // then left untouched, and the lists below use its earlier value.
                                birthdayCorrect = false
                            }

                            // birthday17 is set for users aged up to 17
                            if (birthdayCorrect) {
                                // Uses the same month-then-day comparison as the 14 check, applied
                                // at 18. A year difference below 18 sets birthday17 true.
                                if (dateNowYear - beginDateYear >= 18) {
                                    // Exactly 18 years apart starts as under-18 and clears only
                                    // once the month or day has been reached. For example, today
                                    // 10/05/2024 and birthday 11/06/2006 keeps birthday17 true.
                                    if (dateNowYear - beginDateYear == 18) {
                                        birthday17 = true
                                        if (dateNow.substring(3, 5).toInt() > viewEntry.birthday.substring(3, 5).toInt()) {
                                            birthday17 = false
                                        } else {
                                            if (dateNow.substring(3, 5).toInt() == viewEntry.birthday.substring(3, 5).toInt()) {
                                                if (dateNow.substring(0, 2).toInt() >= viewEntry.birthday.substring(0, 2).toInt()) {
                                                    birthday17 = false
                                                }
                                            }
                                        }
                                    } else {
                                        birthday17 = false
                                    }
                                } else {
                                    birthday17 = true
                                }
                            }

                            // The consent list is rebuilt from scratch: a fixed unselected default
                            // item first, then every incoming preference typed consentimiento.
                            viewModel.state6.listCons.clear()
                            viewModel.state6.listCons.add(
                                SelectableItem(
                                    "robinson3",
                                    "consentimiento",
                                    context.resources.getString(R.string.register_preference_default_consent), "", false
                                )
                            )

                            // Under-18 users get the default opposition item preselected, and
                            // every non-consent preference is forced to selected. Because the same
                            // objects from consList are added, that selection also changes the
                            // entries in consList.
                            if (birthday17) {
                                viewModel.state6.listOposition.clear()
                                viewModel.state6.listOposition.add(
                                    SelectableItem(
                                        "robinson",
                                        "oposicion",
                                        context.resources.getString(R.string.register_preference_default_opposite), "", true
                                    )
                                )
                                for (pref in viewModel.consList) {
                                    if (pref.type == "consentimiento") {
                                        viewModel.state6.listCons.add(
                                            pref
                                        )
                                    } else {
                                        pref.selected = true
                                        viewModel.state6.listOposition.add(
                                            pref
                                        )
                                    }
                                }
                            } else {
                                // Adults get the default opposition item unselected, and every
                                // non-consent preference is forced to unselected, again mutating
                                // the shared consList items.
                                viewModel.state6.listOposition.clear()
                                viewModel.state6.listOposition.add(
                                    SelectableItem(
                                        "robinson",
                                        "oposicion",
                                        context.resources.getString(R.string.register_preference_default_opposite), "", false
                                    )
                                )
                                for (pref in viewModel.consList) {
                                    if (pref.type == "consentimiento") {
                                        viewModel.state6.listCons.add(
                                            pref
                                        )
                                    } else {
                                        pref.selected = false
                                        viewModel.state6.listOposition.add(
                                            pref
                                        )
                                    }
                                }
                            }
                        }
                    }

                    viewModel.analyticsManager.section = "Onboarding"

                    // A supplied birthday hides the input and shows the legal block directly, so
                    // the user is not asked for the date again.
                    if (viewEntry.birthday.isNotEmpty()) {
                        etcBirthday.isVisible = false
                        clLegal.isVisible = true

                        // The incoming string is parsed with a month/day/year pattern and
                        // re-emitted as yyyy-MM-dd into isoBirthday; if parse returns null,
                        // isoBirthday keeps its previous value.
                        val formatterUS = SimpleDateFormat("MM/dd/yyyy")
                        formatterUS.parse(viewEntry.birthday)?.also {
                            val sdf = SimpleDateFormat("yyyy-MM-dd")
                            sdf.format(it)?.also { date ->
                                isoBirthday = date
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Maps a Register state onto the view: both action buttons follow buttonEnable, and the legal
     * block is shown only when a birthday exists and passed the 14-year check.
     */
    private fun ScreenCompleteDialogBinding.initUserRegister(user: RegisterState3.Register) {
        btAcceptAll.isEnabled = user.buttonEnable
        btConfig.isEnabled = user.buttonEnable

        // No birthday yet gives neutral grey styling with no message, and the legal block stays
        // hidden until a date is chosen.
        val visibility = if (user.birthdayEmpty) {
            val black = ResourcesCompat.getColor(resources, R.color.black, null)
            val greyLight = ResourcesCompat.getColor(resources, R.color.greyLight, null)
            EditTextView.applyColorFilter(etcPassword.ivRight, black)
            etcPassword.etText.letterSpacing = 0F
            EditTextView.applyColorFilter(etcBirthday.ivLeft, greyLight)
            etcBirthday.setMessage(greyLight, "")

            View.GONE
        } else {
            if (user.birthdayCorrect) {
                val black = ResourcesCompat.getColor(resources, R.color.black, null)
                EditTextView.applyColorFilter(etcPassword.ivRight, black)
                EditTextView.applyColorFilter(etcBirthday.ivLeft, black)
                etcBirthday.setMessage(black, "")

                View.VISIBLE
            } else {
                // A birthday under 14 shows the error text in tomato and tints the field icon, and
                // the legal block stays hidden, so the user cannot reach the consent options.
                val errorMessage = getResources().getString(R.string.register_birthday_error)
                val tomato = ResourcesCompat.getColor(resources, R.color.tomato, null)
                etcBirthday.setMessage(tomato, errorMessage)
                EditTextView.applyColorFilter(etcBirthday.ivLeft, tomato)

                View.GONE
            }
        }

        clLegal.visibility = visibility
    }

    /**
     * Only Register states update the view; any other state is ignored here.
     */
    override fun onStateRestored(state: RegisterState3) {
        when(state) {
            is RegisterState3.Register -> {
                binding?.initUserRegister(state)
            }
        }
    }

    /**
     * Turns one-off effects into dialogs or host callbacks. The listener calls do nothing when the
     * host does not implement Listener.
     */
    override fun onTransitionReceived(transition: RegisterEffect) {
        when(transition) {
            is RegisterEffect.RegisterOpenLogin -> {
                // Shows a bottom sheet with the unexpected-error texts and icon, tagged so it can
                // be told apart from other dialogs.
                navigator.showDialog(
                    ErrorBottomSheet(
                        title = getResources().getString(R.string.register_error_unexpected_title),
                        description = getResources().getString(R.string.register_error_unexpected_subtitle),
                        buttonText = this.getString(R.string.general_accept),
                        icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_group_9, null)
                    ),
                    "error_user_registered"
                )
            }
            is RegisterEffect.RegisterOpenPrivacy -> {
                // If any dialog is already showing, the loading dialog is not added, which avoids
                // stacking a second one over it.
                val dialog = navigator.findDialog()

                if (dialog != null) {
                    return
                } else {
                    navigator.showDialog(
                        dialog = LoadingDialogFragment(),
                        tag = "loading"
                    )
                }
            }
            is RegisterEffect.RegisterDismiss -> {
                // Dismisses whatever dialog findDialog returns, not only the loading one; nothing
                // happens when none is shown.
                val dialog = navigator.findDialog()

                dialog?.dismiss()
            }

            is RegisterEffect.RegisterOpenTerms -> {
                listener?.onOpenTerms()
            }

            is RegisterEffect.RegisterLoginOk -> listener?.onFlowFinished()
        }
    }

    /**
     * Handles a date picked in the dialog. The picked date is written to the field and to
     * isoBirthday, then the same age checks and list rebuild as in onViewObserved run on the
     * field's text, and finally the button state is refreshed.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        binding?.apply {
            etcBirthday.let {
                if (etcBirthday != null) {
                    // DatePicker months are zero-based like Calendar's, so year 2010, month 4, day
                    // 3 formats as 03/05/2010 and, below, as 2010-05-03.
                    calendar.set(year, month, dayOfMonth, 0, 0, 0)

                    val format = SimpleDateFormat("dd/MM/yyyy")
                    val date = format.format(calendar.time)
                    etcBirthday.setEditText(date)

                    calendar.set(year, month, dayOfMonth, 0, 0, 0)
                    val sdf = SimpleDateFormat("yyyy-MM-dd")
                    isoBirthday = sdf.format(calendar.time)

                    // The checks read the text back from the field rather than the picked values,
                    // so they rely on the dd/MM/yyyy text set just above.
                    val text = etcBirthday.text
                    viewModel.state6.birthdayEmpty = BlankChecker.isBlank(text)

                    val state = viewModel.state6

                    with (state) {
                        if (!birthdayEmpty) {
                            val dateNow = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Calendar.getInstance().time).toString()
                            val dateNowYear = dateNow.substring(6, 10).toInt()
                            val beginDateYear: Int = text.substring(6, 10).toInt()

                            // Same 14-year rule by year, month and day as in onViewObserved, here
                            // applied to the field text.
                            if (dateNowYear - beginDateYear >= 14) {
                                if (dateNowYear - beginDateYear == 14) {
                                    birthdayCorrect = false
                                    if (dateNow.substring(3, 5).toInt() > text.substring(3, 5).toInt()) {
                                        birthdayCorrect = true
                                    } else {
                                        if (dateNow.substring(3, 5).toInt() == text.substring(3, 5).toInt()) {
                                            if (dateNow.substring(0, 2).toInt() >= text.substring(0, 2).toInt()) {
                                                birthdayCorrect = true
                                            }
                                        }
                                    }
                                } else {
                                    birthdayCorrect = true
                                }
                            } else {
                                birthdayCorrect = false
                            }

                            // Same under-18 rule as in onViewObserved; birthday17 keeps its
                            // earlier value when the 14-year check fails.
                            if (birthdayCorrect) {
                                if (dateNowYear - beginDateYear >= 18) {
                                    if (dateNowYear - beginDateYear == 18) {
                                        birthday17 = true
                                        if (dateNow.substring(3, 5).toInt() > text.substring(3, 5).toInt()) {
                                            birthday17 = false
                                        } else {
                                            if (dateNow.substring(3, 5).toInt() == text.substring(3, 5).toInt()) {
                                                if (dateNow.substring(0, 2).toInt() >= text.substring(0, 2).toInt()) {
                                                    birthday17 = false
                                                }
                                            }
                                        }
                                    } else {
                                        birthday17 = false
                                    }
                                } else {
                                    birthday17 = true
                                }
                            }

                            // Rebuilds the consent list from the default item plus the
                            // consentimiento preferences, so repeated picks do not accumulate
                            // duplicates.
                            viewModel.state6.listCons.clear()
                            viewModel.state6.listCons.add(
                                SelectableItem(
                                    "robinson3",
                                    "consentimiento",
                                    etcBirthday.resources.getString(R.string.register_preference_default_consent), "", false
                                )
                            )

                            // As on entry, the opposition defaults and every non-consent
                            // preference follow birthday17, and the shared consList items are
                            // mutated.
                            if (birthday17) {
                                viewModel.state6.listOposition.clear()
                                viewModel.state6.listOposition.add(
                                    SelectableItem(
                                        "robinson",
                                        "oposicion",
                                        etcBirthday.resources.getString(R.string.register_preference_default_opposite), "", true
                                    )
                                )
                                for (pref in viewModel.consList) {
                                    if (pref.type == "consentimiento") {
                                        viewModel.state6.listCons.add(
                                            pref
                                        )
                                    } else {
                                        pref.selected = true
                                        viewModel.state6.listOposition.add(
                                            pref
                                        )
                                    }
                                }
                            } else {
                                viewModel.state6.listOposition.clear()
                                viewModel.state6.listOposition.add(
                                    SelectableItem(
                                        "robinson",
                                        "oposicion",
                                        etcBirthday.resources.getString(R.string.register_preference_default_opposite), "", false
                                    )
                                )
                                for (pref in viewModel.consList) {
                                    if (pref.type == "consentimiento") {
                                        viewModel.state6.listCons.add(
                                            pref
                                        )
                                    } else {
                                        pref.selected = false
                                        viewModel.state6.listOposition.add(
                                            pref
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // Called after state6 is fully updated, so the button state it recomputes sees
                    // the new birthday and lists.
                    viewModel.refreshButtonEnabled()
                }
            }
        }
    }

    /**
     * Replaces both lists with the references the legal dialog passes in, discarding the ones
     * built from the birthday.
     */
    override fun onConsentUpdated(listConsent: ArrayList<SelectableItem>, listOpposite: ArrayList<SelectableItem>) {
        viewModel.state6.listCons = listConsent
        viewModel.state6.listOposition = listOpposite
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * The as? cast leaves listener null when the host Activity does not implement Listener,
     * instead of throwing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.listener = context as? Listener
    }

    /**
     * Dropping the reference on detach keeps the fragment from holding the Activity after it is
     * gone.
     */
    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }
}
