/*
 * Shows the notification preferences in a RecyclerView once the view model delivers a non-empty
 * LoadedState. Each switch toggle updates the shared state, passes the tag change to
 * PushTagManager, tracks the click and republishes the state.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.notifications

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.favourites.BaseFragment
import app.favourites.BaseViewModel
import app.push.PushTagManager
import app.ui.notifications.NotificationTransition
import com.nordetor.radio.databinding.NotificationFragmentBinding
import notification.NotificationProfileViewEntity

class NotificationFragment :
    BaseFragment<LoginRsState, NotificationTransition, NotificationFragmentBinding>(),
    NotificationPreferences.NotificationCheckListener {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must not race across threads.
     */
    val viewModel: LiveViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = LiveViewModel::class)
    }

    override fun getViewModel(): BaseViewModel<LoginRsState, NotificationTransition> = viewModel

    override fun createBindingInflater(): (
        LayoutInflater, ViewGroup?, Boolean
    ) -> NotificationFragmentBinding {
        return NotificationFragmentBinding::inflate
    }

    override fun onViewInitialized() {}

    override fun onViewObserved() {}

    override fun onStateRestored(state: LoginRsState) {
        when (state) {
            is LoginRsState.LoadedState -> {
                val notifications = state.notificationlist
                // An empty list leaves the RecyclerView untouched, with no layout manager or
                // adapter set here.
                if (notifications.isNotEmpty()) {
                    binding?.rvNotificationList?.apply {
                        layoutManager = LinearLayoutManager(this@NotificationFragment.context)
                    }
                    binding?.rvNotificationList?.let {
                        // Each delivery builds a new adapter. toMutableList copies the list but
                        // not its items, so the switches mutate the same entities held by
                        // loadedState.
                        val adapter =
                            NotificationPreferences(notifications.toMutableList())
                        adapter.setListener(this)
                        it.adapter = adapter
                    }
                }
            }
        }
    }

    override fun onTransitionReceived(transition: NotificationTransition) {}
    override fun onNotificationChecked(
        notification: NotificationProfileViewEntity,
        position: Int
    ) {

        // Indexing by position works because the adapter's list is a same-order copy of this one.
        viewModel.loadedState.notificationlist[position].isChecked = notification.isChecked
        PushTagManager.setTag(notification.tag, notification.isChecked)
        viewModel.analytics.trackButtonClick(
            notification.name,
            "Preferencia",
            notification.isChecked
        )

        // Re-assigns the same LoadedState object so that observers of state are told of the
        // change.
        viewModel.state.value = viewModel.loadedState
    }
}
