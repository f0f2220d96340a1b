/*
 * Renders a collapsed player bar from PlayerState.Player snapshots into a cover image, two text
 * lines, a progress bar, play, pause and loading controls, and a favourite view. Clicks on the
 * root view and the controls go to router objects built with this fragment and a numeric code.
 * When registration applies, the favourite flag is checked against ProfileViewModel, and the state
 * object itself is updated so its change is drawn. A MediaState.Placeholder transition opens a
 * QuaveRexDialog. The PlayerHost reference is held only from attach to detach.
 */
package app.media

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.content.Context
import android.graphics.Color
import android.graphics.ColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.clicks.QuaveRexDialog
import app.errordialog.ActionClickListener
import app.errordialog.ActionClickRouter
import app.errordialog.ClickRouter
import app.favourites.BaseFragment
import app.ui.binding.MinimizedPlayerFragmentBinding
import coil.load
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.prisaradio.replicapp.loscuarenta.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.ext.getFullName

class MinPlayerFragment :
    BaseFragment<PlayerState, MediaState, MinimizedPlayerFragmentBinding>() {
    /**
     * The lazy initializer is unsynchronized, so the view model must be read from one thread only.
     */
    private val profileViewModel: ProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // This is the Koin extension with a class argument, not the no-argument override below.
        getViewModel(clazz = ProfileViewModel::class)
    }

    var host: PlayerHost? = null

    override fun getViewModel() = profileViewModel

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> MinimizedPlayerFragmentBinding =
        MinimizedPlayerFragmentBinding::inflate

    override fun onViewInitialized() {
        // The whole bar gets code 4, which is distinct from the pause, play and favourite codes.
        view?.setOnClickListener(ClickRouter(this, 4))

        // Pause and play share code 6, so the receiver cannot tell them apart by code alone.
        binding?.minPlayerPauseIv?.setOnClickListener(
            ActionClickRouter(
                this,
                6
            )
        )

        binding?.minPlayerPlayIv?.setOnClickListener(
            ActionClickRouter(
                this,
                6
            )
        )

        binding?.favouriteView?.setOnClickListener(
            ActionClickListener(
                this,
                5
            )
        )
    }

    override fun onViewObserved() {
        // Tints every layer of the loading animation.
        binding?.minPlayerLoadingIv?.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            SimpleLottieValueCallback<ColorFilter> { SimpleColorFilter(Color.parseColor("#000000")) }
        )
    }

    override fun onStateRestored(state: PlayerState) {
        (state as? PlayerState.Player)?.let { content ->
            binding?.run {
                with(minPlayerCoverIv) {
                    // An empty URL skips Coil and sets the icon directly; otherwise the icon is
                    // only a placeholder while loading.
                    if (content.coverUrl.isNotEmpty()) {
                        load(content.coverUrl) {
                            placeholder(R.drawable.initial_los_cuarenta_icon)
                        }
                    } else {
                        setImageResource(R.drawable.initial_los_cuarenta_icon)
                    }
                }

                with(content) {
                    minPlayerText1Tv.text = text1
                    minPlayerText2Tv.text = text2

                    ConstraintSet().run {
                        clone(clMinimizedPlayer)
                        connect(
                            R.id.minPlayerText1Tv,
                            ConstraintSet.TOP,
                            R.id.clMinimizedPlayer,
                            ConstraintSet.TOP,
                            if (text2.isEmpty()) 12 else DEFAULT_VALUE
                        )
                        applyTo(clMinimizedPlayer)
                    }
                }

                minPlayerText2Tv.isVisible = content.text2.isNotEmpty()
                minPlayerProgressBar.max = content.duration
                minPlayerProgressBar.progress = content.position
                minPlayerProgressBar.isVisible = content.showSeekBar
                minPlayerPauseIv.isVisible = content.showPauseButton
                minPlayerPlayIv.isVisible = content.showPlayButton
                if (content.showLoadingButton) minPlayerLoadingIv.playAnimation() else minPlayerLoadingIv.cancelAnimation()
                // isInvisible keeps the loader's layout space while it is hidden, unlike isVisible
                // on the other controls.
                minPlayerLoadingIv.isInvisible = !content.showLoadingButton

                if (content.register) {
                    when (val feedKey = content.item) {
                        // The visibility call at the end still applies favouriteState, so that
                        // call decides the final result.
                        null -> updateFavouriteVisibility(MediaType.NONE)
                        else -> when {
                            // The new value is written back into the state object, and isFavChange
                            // is set so the block below redraws the icon.
                            content.isFav != getViewModel().isFavourite(feedKey) -> {
                                content.isFav = getViewModel().isFavourite(feedKey)
                                content.isFavChange = true
                            }

                            else -> favouriteView.showFollow(false)
                        }
                    }
                } else {
                    // In a country without registration the media type becomes NONE, and the last line then
                    // hides the favourite view.
                    content.favouriteState = MediaType.NONE
                }

                when {
                    // isFavChange is never reset here, so a state that was already flagged redraws
                    // on every restore.
                    content.isFavChange -> when {
                        content.isFav -> favouriteView.showFollowed(false)
                        else -> favouriteView.showFollow(false)
                    }
                }
                updateFavouriteVisibility(content.favouriteState)
            }
        }
    }

    override fun onTransitionReceived(transition: MediaState) {
        if (transition is MediaState.Placeholder) {
            // The dialog receives the view model's full class name and two fixed strings, and is
            // shown with an empty tag.
            navigator.showDialog(QuaveRexDialog(getViewModel()::class.getFullName(), "FAV", "PERFILAPP"), "")
        }
    }

    fun updateFavouriteVisibility(mediaType: MediaType) {
        // Only IMAGE shows the favourite view; NONE and every other type hide it.
        binding?.favouriteView?.isVisible = mediaType == MediaType.IMAGE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host stays null if the context does not implement PlayerHost.
        host = context as? PlayerHost
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the host on detach stops the fragment from keeping a reference to a detached
        // context.
        host = null
    }

    interface PlayerHost {
        fun onMinPlayerAction(fragment: MinPlayerFragment)
    }

    companion object {
        /**
         * This is the top margin used when a second text line is present.
         */
        private const val DEFAULT_VALUE = 0
    }
}
