/*
 * Screen that collects an email address and asks the view model to send a password reset mail. As
 * the user types, the field's icon is recoloured, and the reset button is enabled only for
 * non-blank text. Tapping the button passes the field text to onPasswordReset. The view model
 * answers on two channels: transitions show or hide a loading dialog or go back on PasswordIdle,
 * and PasswordReset states show either an inline error or a confirmation dialog.
 */
package com.nordetor.radio.presentation.login.password

import org.koin.androidx.viewmodel.ext.android.viewModel
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import app.ads.bindTextWatcher
import app.validation.BlankChecker
import app.dialog.LoadingDialogFragment
import app.favourites.BaseFragment
import app.state.PasswordConfirmDialog
import androidx.navigation.fragment.findNavController
import com.nordetor.radio.databinding.PasswordResetFragmentBinding
import com.nordetor.radio.presentation.views.edittext.EditTextView
import com.prisaradio.replicapp.loscuarenta.R

internal class PasswordResetFragment :
  BaseFragment<PasswordResetState, PasswordState, PasswordResetFragmentBinding>() {

  /**
   * Built on first use.
   */
  private val resetViewModel: PasswordResetViewModel by viewModel()

  override fun getViewModel(): PasswordResetViewModel = resetViewModel

  override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PasswordResetFragmentBinding =
    PasswordResetFragmentBinding::inflate

  // Only makes sure the view model has been created.
  override fun onViewObserved() {
    getViewModel()
  }

  override fun onTransitionReceived(transition: PasswordState) {
    when (transition) {
      is PasswordState.PasswordIdle -> findNavController().navigateUp()
      is PasswordState.PasswordLoading -> {
        // The dialog is shown under the "loading" tag. Hiding dismisses whatever findDialog
        // returns and does nothing when that is null.
        if (transition.visible) navigator.showDialog(LoadingDialogFragment(), "loading")
        else navigator.findDialog()?.dismiss()
      }
    }
  }

  override fun onViewInitialized() {

    binding?.apply {
      ivBack.setOnClickListener {
        findNavController().navigateUp()
      }
      btReset.setOnClickListener {
        val value = etcMail.text
        resetViewModel.onPasswordReset(value)
      }
      // Runs on every text change. An empty field gets a greyLight icon and any other text gets
      // black, and the message is reset to empty, so a previous error disappears as soon as the
      // user edits.
      etcMail.bindTextWatcher() {
        val isEmailEmpty = it.isEmpty()
        val color =
          ResourcesCompat.getColor(resources, if (isEmailEmpty) R.color.greyLight else R.color.black, null)
        EditTextView.applyColorFilter(etcMail.ivLeft, color)
        etcMail.setMessage(color, "")
        // The button uses BlankChecker, while the colour above uses isEmpty, so the two checks can
        // disagree.
        btReset.isEnabled = !BlankChecker.isBlank(it)
      }
    }
  }

  override fun onStateRestored(state: PasswordResetState) {
    when (state) {
      is PasswordResetState.PasswordReset -> {
        // A failed send turns the icon and message tomato and shows the reset error. This stays
        // until the text watcher next fires.
        if (!state.sendMailOk) {
          binding?.apply {
            val color = ResourcesCompat.getColor(resources, R.color.tomato, null)
            val message = resources.getString(R.string.login_reset_error)
            etcMail.setMessage(color, message)
            EditTextView.applyColorFilter(etcMail.ivLeft, color)
          }
        } else {
          navigator.showDialog(PasswordConfirmDialog(), "passwordResetDialog")
        }
      }
    }
  }

  companion object {
    const val DEFAULT_CODE = 0
  }
}
