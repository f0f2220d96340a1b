/*
 * Builds a SearchReadFragmentBinding from the search_read_fragment layout and serves as the
 * fragment's binding inflater. It inflates without attaching and adds the root to the parent
 * itself when asked. It then looks up each required view in a fixed nested order. The first id
 * that is not found ends the call with a NullPointerException naming that resource. When all are
 * found, the root and four of the views go into the binding.
 */
package com.nordetor.radio.presentation.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchReadFragmentBinding
import com.prisaradio.replicapp.loscuarenta.R

object SearchReadFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> SearchReadFragmentBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SearchReadFragmentBinding {
        // Inflating with false returns the layout's own root rather than the parent, and the
        // binding needs that root as its root view.
        val root = inflater.inflate(R.layout.search_read_fragment, parent, false)

        if (attachToParent) {
            // A true flag with a null parent fails here with a NullPointerException before any
            // view lookup.
            parent!!.addView(root)
        }

        val clNewsEmptyState = root.findViewById<ConstraintLayout>(R.id.clNewsEmptyState)
        if (clNewsEmptyState != null) {
            // ivEmptyState, tvEmptyDescription and tvEmptyTitle are only checked for presence;
            // none of them is stored in the binding.
            val ivEmptyState = root.findViewById<ImageView>(R.id.ivEmptyState)
            if (ivEmptyState != null) {
                val rlItemLoader = root.findViewById<RelativeLayout>(R.id.rlItemLoader)
                if (rlItemLoader != null) {
                    val rlLoader = root.findViewById<RelativeLayout>(R.id.rlLoader)
                    if (rlLoader != null) {
                        val rvSearchReadList = root.findViewById<RecyclerView>(R.id.rvSearchReadList)
                        if (rvSearchReadList != null) {
                            val tvEmptyDescription = root.findViewById<TextView>(R.id.tvEmptyDescription)
                            if (tvEmptyDescription != null) {
                                val tvEmptyTitle = root.findViewById<TextView>(R.id.tvEmptyTitle)
                                if (tvEmptyTitle != null) {
                                    // The root is cast to ConstraintLayout, so a layout whose root
                                    // is another view type throws ClassCastException here.
                                    return SearchReadFragmentBinding(
                                        root as ConstraintLayout,
                                        clNewsEmptyState,
                                        rlItemLoader,
                                        rlLoader,
                                        rvSearchReadList
                                    )
                                } else {
                                    // getResourceName gives the full package:type/name form of the
                                    // id, so the message names the exact missing view.
                                    throw NullPointerException("Missing required view with ID: "
                                        .plus(root.resources.getResourceName(R.id.tvEmptyTitle)))
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: "
                                    .plus(root.resources.getResourceName(R.id.tvEmptyDescription)))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: "
                                .plus(root.resources.getResourceName(R.id.rvSearchReadList)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: "
                            .plus(root.resources.getResourceName(R.id.rlLoader)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: "
                        .plus(root.resources.getResourceName(R.id.rlItemLoader)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: "
                    .plus(root.resources.getResourceName(R.id.ivEmptyState)))
            }
        } else {
            throw NullPointerException("Missing required view with ID: "
                .plus(root.resources.getResourceName(R.id.clNewsEmptyState)))
        }
    }
}
