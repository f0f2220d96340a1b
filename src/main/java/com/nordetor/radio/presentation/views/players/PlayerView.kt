/*
 * A ConstraintLayout that inflates its own layout, requires two FrameLayout containers in it, and,
 * when its context is an AppCompatActivity, puts a maximized and a minimized player fragment into
 * them. Each fragment is built on first access by a factory constructed with this view. Each is
 * added only if the activity's fragment manager holds no fragment under the same tag, so building
 * the view again does not add duplicates.
 */
package com.nordetor.radio.presentation.views.players

import androidx.viewbinding.ViewBindings
import android.view.View
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import com.prisaradio.replicapp.loscuarenta.R
import app.ui.binding.PlayerViewBinding
import app.player.fragments.MaximizedPlayerFactory
import app.player.fragments.MinimizedPlayerFactory
import app.player.fragments.PlayerCallback

class PlayerView constructor(context: Context, attrs: AttributeSet) :
  ConstraintLayout(context, attrs) {

  /**
   * Lazy, so a fragment is created only when init reaches its add call, which happens only if no
   * fragment with its tag exists yet.
   */
  private val minimizedPlayerFragment: Fragment by lazy(MinimizedPlayerFactory(this))
  private val maximizedPlayerFragment: Fragment by lazy(MaximizedPlayerFactory(this))

  private lateinit var binding: PlayerViewBinding

  var callback: PlayerCallback? = null

  init {
    // Inflated without attaching, then added with addView, so the layout's root becomes a single
    // child of this view.
    val view = LayoutInflater.from(context).inflate(R.layout.player_view, this, false)
    addView(view)
    // Fails fast with the missing resource's name if the layout lacks a container; the cast to
    // FrameLayout also fails if the view has another type.
    val maxPlayerContent = ViewBindings.findChildViewById<View>(view, R.id.maxPlayerContent) as FrameLayout?
      ?: throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(R.id.maxPlayerContent)
      )
    val minPlayerContent = ViewBindings.findChildViewById<View>(view, R.id.minPlayerContent) as FrameLayout?
      ?: throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(R.id.minPlayerContent)
      )
    binding = PlayerViewBinding(view as ConstraintLayout, maxPlayerContent, minPlayerContent)

    // commitNow runs synchronously, so the fragment is attached before the constructor returns.
    // Any other context type gets no fragments.
    if (context is AppCompatActivity && context.supportFragmentManager.findFragmentByTag(MAX_PLAYER_FRAGMENT_TAG) == null) {
      context.supportFragmentManager.commitNow {
        add(R.id.maxPlayerContent, maximizedPlayerFragment, MAX_PLAYER_FRAGMENT_TAG)
      }
    }
    if (context is AppCompatActivity && context.supportFragmentManager.findFragmentByTag(MIN_PLAYER_FRAGMENT_TAG) == null) {
      context.supportFragmentManager.commitNow {
        add(R.id.minPlayerContent, minimizedPlayerFragment, MIN_PLAYER_FRAGMENT_TAG)
      }
    }
  }

  enum class PlaybackAction {
    PLAY, PAUSE
  }

  companion object {
    /**
     * Used both to register the fragments and to look them up for the duplicate check.
     */
    const val MIN_PLAYER_FRAGMENT_TAG = "min_player_fragment"
    const val MAX_PLAYER_FRAGMENT_TAG = "max_player_fragment"
  }
}
