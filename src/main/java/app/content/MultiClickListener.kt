/*
 * Dispatches taps for four unrelated screens by type. 0 reports a news entity to ContentAdapter's
 * listener, 1 checks the login email, 2 hands an avatar image to AvatarAdapter's listener, and 3
 * reports a search result. genericContext and item must match the chosen type, or the casts throw.
 */
package app.content

import android.view.View
import androidx.core.graphics.drawable.toBitmap
import app.currentprogram.SearchItemViewEntity
import app.items.ComponentEntity
import app.ui.binding.LoginFragmentBinding
import app.validation.EmailValidator
import com.nordetor.radio.presentation.login.loginuserpassword.LoginFragment
import com.nordetor.radio.presentation.profile.mydata.useravatar.AvatarAdapter
import com.nordetor.radio.presentation.search.SearchResultsAdapter

class MultiClickListener(val type: Int, val genericContext: Any, val item: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when(type){
            0 -> {
                val itemEntity = item as ComponentEntity
                val adapter = genericContext as ContentAdapter
                adapter.listener?.onItemSelected(itemEntity, "noticias")
            }
            1 -> {
                val binding = item as LoginFragmentBinding
                val adapter = genericContext as LoginFragment
                with(adapter) {
                    // Stores the email check result and the click flag on loginState, then assigns
                    // loginState to state.value so the updated state is published.
                    with(viewModel) {
                        with(binding) {
                            val email = etcMail.text
                            loginState.mailCorrect = EmailValidator.isValidEmail(email)
                            loginState.clicked = true
                            state.value = loginState
                        }
                    }
                }
            }
            2 -> {
                val avatarHolder = item as AvatarAdapter.AvatarItemViewHolder
                val adapter = genericContext as AvatarAdapter
                with(adapter) {
                    // Converts the drawable currently shown in the holder's ivAvatar to a bitmap,
                    // so the image view must hold a drawable when it is tapped.
                    listener?.onBitmapSelected(avatarHolder.binding.ivAvatar.drawable.toBitmap())
                }
            }
            3 -> {
                val itemEntity = item as SearchItemViewEntity
                val adapter = genericContext as SearchResultsAdapter
                adapter.listener?.onItemClicked(itemEntity)
            }
        }

    }
}
