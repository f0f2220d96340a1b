/*
 * Inflates the podcast layout and wraps it in a PodcastFragmentBinding together with its required
 * RecyclerView.
 */
package com.nordetor.radio.presentation.home.podcast

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.prisaradio.replicapp.loscuarenta.R
import app.ui.binding.PodcastFragmentBinding

object ViewBindingInflater {

    fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, root: Boolean): PodcastFragmentBinding {
        // Inflating with attach false and adding the view by hand gives the same tree as
        // attaching. When root is true the container must not be null, or !! throws.
        val view = inflater.inflate(R.layout.podcast_fragment, container, false)
        if (root) {
            container!!.addView(view)
        }
        // A missing RecyclerView id fails at once with the resource name. The layout's root must
        // be a ConstraintLayout, or the cast throws.
        val id = ViewBindings.findChildViewById<View>(view, R.id.rvRootPodcastComponents) as RecyclerView?
        if (id == null) {
            val name = view.resources.getResourceName(R.id.rvRootPodcastComponents)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        } else {
            return PodcastFragmentBinding(view as ConstraintLayout, id)
        }
    }
}
