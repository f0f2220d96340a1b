/*
 * Hosts a Compose screen inside a view-binding layout. The Koin-provided NewsViewModel goes to the
 * base class through viewModelBase, and the same instance goes to NewsView. setupViews fills
 * composeView with NewsView, passing the "title" argument and an actions object that wraps this
 * fragment.
 */
package com.nordetor.radio.features.news.ui.views

import base.BaseFragment

import com.nordetor.radio.databinding.NewsFragmentBinding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier

import newsmodel.NewsFragmentActions
import newsmodel.NewsState
import newsmodel.NewsTransition

import newsui.NewsView
import newsui.NewsViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class NewsFragment : BaseFragment<NewsViewModel, NewsState, NewsTransition, NewsFragmentBinding>() {

    /**
     * Koin resolves this lazily on first access, scoped to this fragment.
     */
    private val viewModel: NewsViewModel by viewModel()

    override fun bindingInflater(): (LayoutInflater, ViewGroup, Boolean) -> NewsFragmentBinding =
        NewsFragmentBinding::inflate

    override val viewModelBase: NewsViewModel
        get() = viewModel

    override fun setupViewModel() {
    }

    override fun setupViews() {
        // binding is nullable, so the content is only set while the view is inflated.
        binding?.apply {
            composeView.setContent {
                // A missing "title" argument, or missing arguments, gives an empty string.
                NewsView(
                    Modifier.fillMaxSize(),
                    viewModel,
                    arguments?.getString("title") ?: "",
                    NewsFragmentActions(this@NewsFragment)
                )
            }
        }
    }

    override fun renderState(state: NewsState) {

    }

    override fun handleTransition(transition: NewsTransition) {

    }
}
