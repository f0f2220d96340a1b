package com.nordetor.radio.presentation.onboarding.welcome

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.favourites.BaseFragment
import androidx.navigation.fragment.NavHostFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel as koinViewModel
import app.ui.binding.WelcomeFragmentBinding
import com.prisaradio.replicapp.loscuarenta.R
import coil.Coil
import coil.request.ImageRequest
import providers.UserProvider
import app.analytics4.AnalyticsPresenter
import app.analytics4.ParcelableModel
import app.analytics4.Result

class WelcomeFragment : BaseFragment<ParcelableModel, Result, WelcomeFragmentBinding>() {

    /**
     * Created on first access without locking, so it must only be read from the main thread.
     */
    private val viewModel: AnalyticsPresenter by lazy(LazyThreadSafetyMode.NONE) {
        koinViewModel(clazz = AnalyticsPresenter::class)
    }

    /**
     * Null when the host activity does not implement UserProvider or the fragment is detached.
     * Every use goes through ?.
     */
    private var callbacks: UserProvider? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks = context as? UserProvider
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to the activity after detaching.
        callbacks = null
    }

    /*
    ----------------------------------------------
    ----------------- OVERRIDES -------------------
    ----------------------------------------------
     */

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> WelcomeFragmentBinding {
        return WelcomeFragmentInflater
    }

    override fun getViewModel(): AnalyticsPresenter {
        return viewModel
    }

    override fun onStateRestored(state: ParcelableModel) {
    }

    override fun onViewObserved() {
        // The background image is loaded only when the host supplies a splash image and the
        // binding still exists. Otherwise the layout's default stays.
        val splash = callbacks?.getSplashImage()

        splash?.let { splashImage ->
            binding?.backgroundIv?.let { iv ->
                val imageUrl = splashImage.photoUrl
                val imageLoader = Coil.imageLoader(iv.context)
                val request = ImageRequest.Builder(iv.context)
                request.data(imageUrl)
                request.target(iv)
                imageLoader.enqueue(request.build())
            }
        }

        // Throws IllegalStateException if the fragment is no longer attached, so the section is
        // not set.
        requireActivity()
        viewModel.analyticsManager.section = "Onboarding"
    }

    override fun onViewInitialized() {
        binding?.ivInitialArrowDown?.setOnClickListener {
            // Same destination as the Empty2 transition, with an empty argument bundle.
            NavHostFragment.findNavController(this).navigate(R.id.action_welcomeFragment_to_countrySelectionFragment, Bundle(), null)
        }
    }

    override fun onTransitionReceived(transition: Result) {
        // Only Empty2 navigates. Every other result is ignored.
        when (transition) {
            is Result.Empty2 -> {
                NavHostFragment.findNavController(this).navigate(R.id.action_welcomeFragment_to_countrySelectionFragment, Bundle(), null)
            }
            else -> {}
        }
    }

    object WelcomeFragmentInflater : Function3<
            LayoutInflater,
            ViewGroup?,
            Boolean,
            WelcomeFragmentBinding,
            > {

        override fun invoke(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup?,
            attach: Boolean,
        ): WelcomeFragmentBinding {
            // Inflated without attaching. When attach is true the view is added by hand, which
            // needs a non-null viewGroup.
            val nodeSource = layoutInflater.inflate(
                R.layout.welcome_fragment,
                viewGroup,
                false,
            )
            if (attach) {
                viewGroup!!.addView(nodeSource)
            }
            // A missing required view throws with its resource name, so a layout mismatch fails at
            // inflation rather than later.
            val id: View? = ViewBindings.findChildViewById<View>(nodeSource, R.id.backgroundIv)
            if (id == null) {
                val missingId =
                    nodeSource.resources.getResourceName(R.id.backgroundIv)
                throw NullPointerException(
                    "Missing required view with ID: $missingId",
                )
            }
            val iv = id as ImageView
            val navigateToCountries: View? =
                ViewBindings.findChildViewById<View>(nodeSource, R.id.ivInitialArrowDown)
            if (navigateToCountries == null) {
                val missingId = nodeSource.resources.getResourceName(
                    R.id.ivInitialArrowDown,
                )
                throw NullPointerException(
                    "Missing required view with ID: $missingId",
                )
            }
            val navigateToCountriesIv = navigateToCountries as ImageView
            // Both logo views must exist in the layout, although the binding keeps only the root,
            // the background and the arrow.
            val logoIv: View? =
                ViewBindings.findChildViewById<View>(nodeSource, R.id.ivInitialLos40)
            if (logoIv == null) {
                val missingId =
                    nodeSource.resources.getResourceName(R.id.ivInitialLos40)
                throw NullPointerException(
                    "Missing required view with ID: $missingId",
                )
            }
            val logoTv: View? =
                ViewBindings.findChildViewById<View>(nodeSource, R.id.tvInitialLos40)
            if (logoTv == null) {
                val missingId =
                    nodeSource.resources.getResourceName(R.id.tvInitialLos40)
                throw NullPointerException(
                    "Missing required view with ID: $missingId",
                )
            }
            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return WelcomeFragmentBinding(
                nodeSource as ConstraintLayout,
                iv,
                navigateToCountriesIv,
            )
        }
    }
}
