/*
 * Inflates the music search layout by hand and builds its binding, checking required children in a
 * fixed order. Each step stores its id in missingId before the lookup. When a lookup returns null,
 * the nested chain yields null and the exception names that view. Seven ids are checked, but only
 * the root and four of the children go into the binding.
 */
package com.nordetor.radio.presentation.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchMusicFragmentBinding
import com.prisaradio.replicapp.loscuarenta.R

object ViewBindingInflater {
    fun inflate(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        attachToParent: Boolean
    ): SearchMusicFragmentBinding {
        // Inflating with attachToParent false still uses the parent for layout parameters.
        // Attaching is then done by hand only when asked for.
        val view = layoutInflater.inflate(R.layout.search_music_fragment, viewGroup, false)
        // The view is attached before any child is checked, so it stays attached even if a missing
        // child throws below.
        if (attachToParent) viewGroup.addView(view)

        // id of the required child that was looked up last, reported when it is missing
        var missingId = R.id.clMusicEmptyState
        // Inside run, findViewById and this refer to the inflated root. Each level returns null as
        // soon as one lookup fails, so binding is null exactly when some required id is absent.
        val binding = view.run {
            val id = R.id.clMusicEmptyState

            val clMusicEmptyState = findViewById<ConstraintLayout?>(id)
            if (clMusicEmptyState == null) {
                null
            } else {
                val id1 = R.id.ivEmptyState
                missingId = id1

                val ivEmptyState = findViewById<ImageView?>(id1)
                if (ivEmptyState == null) {
                    null
                } else {
                    val id2 = R.id.rlItemLoader
                    missingId = id2

                    val rlItemLoader = findViewById<RelativeLayout?>(id2)
                    if (rlItemLoader == null) {
                        null
                    } else {
                        val id3 = R.id.rlLoader
                        missingId = id3

                        val rlLoader = findViewById<RelativeLayout?>(id3)
                        if (rlLoader == null) {
                            null
                        } else {
                            val id4 = R.id.rvSearchMusicList
                            missingId = id4

                            val rvSearchMusicList = findViewById<RecyclerView?>(id4)
                            if (rvSearchMusicList == null) {
                                null
                            } else {
                                val id5 = R.id.tvEmptyDescription
                                missingId = id5

                                val tvEmptyDescription = findViewById<TextView?>(id5)
                                if (tvEmptyDescription == null) {
                                    null
                                } else {
                                    val id6 = R.id.tvEmptyTitle
                                    missingId = id6

                                    val tvEmptyTitle = findViewById<TextView?>(id6)
                                    if (tvEmptyTitle == null) {
                                        null
                                    } else {
                                        // The cast requires the layout's root to be a
                                        // ConstraintLayout; otherwise ClassCastException is thrown
                                        // instead of the missing-view error.
                                        SearchMusicFragmentBinding(this as ConstraintLayout,
                                            clMusicEmptyState,
                                            rlItemLoader,
                                            rlLoader,
                                            rvSearchMusicList)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (binding == null) {
            // Example: if rvSearchMusicList is absent, missingId was set to id4 just before that
            // lookup, so its full resource name goes into the message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        // After the throw above, binding is smart-cast to non-null.
        return binding
    }
}
