/*
 * Shows the change-password screen: a subtitle followed by a tappable url. When a Password
 * transition arrives, it opens that transition's url in an outside app. The view model comes from
 * Koin, and BaseFragment calls the hooks below.
 */
package com.nordetor.radio.presentation.profile.mydata.personaldata.password

import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ads.applyLinks
import app.ads.toLinkPair
import app.favourites.BaseFragment
import app.favourites.BaseViewModel
import com.nordetor.radio.databinding.PasswordChangeFragmentBinding
import com.prisaradio.replicapp.loscuarenta.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import parcelable.BaseParcelable
import parcelable.ProfileUrlClickListener

class PasswordChangeFragment :
    BaseFragment<BaseParcelable, PasswordChangeTransition, PasswordChangeFragmentBinding>() {

    /**
     * Created lazily by Koin's viewModel delegate and returned as this screen's view model.
     */
    val passwordChangeViewModel by viewModel<PasswordChangeViewModel>()

    override fun getViewModel(): BaseViewModel<BaseParcelable, PasswordChangeTransition>
        = passwordChangeViewModel

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PasswordChangeFragmentBinding {
        return PasswordChangeFragmentBinding::inflate
    }

    override fun onStateRestored(state: BaseParcelable) = Unit

    override fun onViewInitialized() {
        // The url string is both appended to the subtitle and turned into a link pair, so only
        // that appended part becomes clickable.
        resources.getString(R.string.profile_change_password_subtitle_url)
            .let {
                val text = resources.getString(R.string.profile_change_password_subtitle) + " $it"
                binding?.tvPassword?.text = applyLinks(text,
                    it.toLinkPair(ProfileUrlClickListener(this))
                )
                // Without LinkMovementMethod, the TextView does not pass taps to the link spans.
                binding?.tvPassword?.movementMethod = LinkMovementMethod.getInstance()
            }
    }

    override fun onTransitionReceived(transition: PasswordChangeTransition) {
        when (transition) {
            is PasswordChangeTransition.Password -> startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(transition.profileUrl)
            })
            else -> Unit
        }
    }

    override fun onViewObserved() = Unit
}
