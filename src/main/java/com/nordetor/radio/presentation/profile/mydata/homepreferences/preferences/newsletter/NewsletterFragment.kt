/*
 * Shows the newsletter preferences list and saves switch changes. onViewCreated starts the request
 * behind getPreferences. onStateRestored builds a fresh adapter from each non-empty LoadedState.
 * onSwitchChanged copies the switched item into the cached state, writes its value to the database
 * and publishes the state again.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.newsletter

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.currentprogram.PreferenceItemViewEntity
import app.remote.UpdateTask
import app.favourites.BaseFragment
import app.favourites.BaseViewModel
import app.ui.newsletter.NewsletterTransition
import com.nordetor.radio.databinding.NewsletterFragmentBinding

class NewsletterFragment : BaseFragment<LoginRsState, NewsletterTransition, NewsletterFragmentBinding>(), NewsletterAdapter.ItemListener {

    override fun onViewInitialized() {}

    override fun onViewObserved() {}

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> NewsletterFragmentBinding =
        NewsletterFragmentBinding::inflate

    val viewModel: LiveViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = LiveViewModel::class)
    }

    override fun getViewModel(): BaseViewModel<LoginRsState, NewsletterTransition> = viewModel

    override fun onStateRestored(state: LoginRsState) {
        if(state is LoginRsState.LoadedState){
            // With an empty list the RecyclerView is left untouched, so any earlier adapter stays.
            if (state.newsletterlist.isNotEmpty()) {
                binding?.rvNewsletterList?.layoutManager = LinearLayoutManager(context)
                // toMutableList copies the list but not its items, so the adapter shares the
                // PreferenceItemViewEntity objects held in the state.
                binding?.rvNewsletterList?.adapter = NewsletterAdapter(state.newsletterlist.toMutableList()).apply {
                    this.listener = this@NewsletterFragment
                }
            }
        }
    }

    override fun onTransitionReceived(transition: NewsletterTransition) {
        //Not used
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel's listener on this same getPreferences object handles what this request
        // delivers.
        viewModel.getPreferences.repository.request.fetch(false)
    }

    override fun onSwitchChanged(item: PreferenceItemViewEntity, position: Int) {

        with(viewModel) {
            // The position indexes newsletterlist directly. This works because the adapter list is
            // a copy of it, in the same order and of the same size.
            currentLoadedState().newsletterlist[position].isSelected = item.isSelected
            currentLoadedState().newsletterlist[position].name = item.name
            currentLoadedState().newsletterlist[position].value = item.value
            val value = item.value
            val userDatabase = this.getPreferences.repositorySet
            // The position also serves as the database key. For example, with token abc and
            // position 2 the path is users/abc/profile/newsletter/2.
            val path = "users/" + userDatabase.token + "/profile/newsletter/" + position
            val reference = userDatabase.ref.child(path)
            UpdateTask(reference, userDatabase).setValueAt(value, "value")
            state.value = currentLoadedState()
        }
    }
}
