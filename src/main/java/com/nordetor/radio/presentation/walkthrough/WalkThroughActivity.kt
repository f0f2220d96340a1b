/*
 * Shows the walkthrough pager when its view model delivers a Loaded state, and leaves for the next
 * screen when a transition arrives. Items arrive through onStateRestored, and navigation arrives
 * through onTransition. Each Loaded state builds a fresh adapter with one page fragment per item
 * and sizes the page indicator to match. Both transitions finish this activity after navigating,
 * so it does not stay on the back stack.
 */
package com.nordetor.radio.presentation.walkthrough

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.os.Bundle
import android.view.LayoutInflater
import app.favourites.BaseBindingActivity
import app.register.callbacks.InverseToggleClickListener
import com.nordetor.radio.databinding.WalkthroughActivityBinding
import com.nordetor.radio.presentation.login.LoginActivity
import com.nordetor.radio.presentation.login.LoginEvent
import com.nordetor.radio.presentation.onboarding.OnBoardingActivity
import onboarding.OnBoardingEntry
import onboarding.PageChangeListener
import app.navigation.ActivityDirection
import app.ads.PageChangeListenerAdapter
import walkthroughpages.WalkThroughAdapter
import walkthroughpages.WalkThroughPageFragment

class WalkThroughActivity : BaseBindingActivity<WalkThroughState, WalkThroughTransition, WalkthroughActivityBinding>() {

    private var adapter: WalkThroughAdapter? = null

    companion object {
        const val START_INDEX = 0
    }

    /**
     * The view model is created on first access without synchronization, which assumes every
     * access happens on one thread. getViewModel returns this same instance.
     */
    private val walkThroughViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = WalkThroughViewModel::class)
    }

    override fun createBindingInflater(): (LayoutInflater) -> WalkthroughActivityBinding {
        return WalkthroughActivityBinding::inflate
    }

    override fun getViewModel() = walkThroughViewModel

    override fun onViewCreated2() {
        binding.tvSkip.setOnClickListener(
            InverseToggleClickListener(
                this,
                3
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This listener is attached once here. onStateRestored adds a second one that moves the
        // page indicator, so both react to page changes.
        val pageListener = PageChangeListener(binding)
        binding.vpWalkthrough.addOnPageChangeListener(pageListener)
    }

    override fun onStateRestored(state: WalkThroughState) {
        (state as? WalkThroughState.Loaded)?.let { success ->
            adapter = WalkThroughAdapter(supportFragmentManager)
            // Each item reaches its page through the fragment arguments under the "walkthrough"
            // key, so the item is kept when the fragment is recreated.
            success.items.forEach { item ->
                adapter?.fragments?.add(WalkThroughPageFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("walkthrough", item)
                    }
                })
            }
            binding.vpWalkthrough.setAdapter(adapter)
            binding.vpWalkthrough.addOnPageChangeListener(
                PageChangeListenerAdapter { binding.pageIndicatorView.setSelection(it) }
            )
            // The indicator count equals the item count, which matches the number of pages in the
            // adapter.
            binding.pageIndicatorView.setCount(success.items.size)
        }
    }

    override fun onTransition(transition: WalkThroughTransition) {
        // Pending opens login with OnLogin(false), and Finished opens onboarding with its default
        // entry. finish() runs after either one.
        when (transition) {
            is WalkThroughTransition.Pending -> {
                presenter.navigate(
                    ActivityDirection(
                        LoginActivity::class.java,
                        LoginEvent.OnLogin(false)
                    )
                )
            }
            is WalkThroughTransition.Finished -> presenter.navigate(
                ActivityDirection(
                    OnBoardingActivity::class.java,
                    OnBoardingEntry.Default
                )
            )
        }
        finish()
    }
}
