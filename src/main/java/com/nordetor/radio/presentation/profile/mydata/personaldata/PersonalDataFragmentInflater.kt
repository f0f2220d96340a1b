/*
 * Inflates the personal data layout, attaches it if asked, checks for the list child and binds the
 * root as a ConstraintLayout.
 */
package com.nordetor.radio.presentation.profile.mydata.personaldata

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.nordetor.radio.databinding.PersonalDataFragmentBinding
import com.prisaradio.replicapp.loscuarenta.R

object PersonalDataFragmentInflater {

    fun inflate(
        inflater: LayoutInflater,
        root: ViewGroup?,
        attachToRoot: Boolean
    ): PersonalDataFragmentBinding {

        // Passing false makes inflate return the layout itself rather than the parent, so the cast
        // below acts on it.
        val view = inflater.inflate(R.layout.personal_data_fragment, root, false)

        if (attachToRoot) {
            // A null root with attachToRoot true throws here.
            root!!.addView(view)
        }

        // Fails early, naming the resource, when the layout lacks rvMyDataList.
        val rvMyDataList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvMyDataList)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rvMyDataList)
            )

        return PersonalDataFragmentBinding.bind(
            view as ConstraintLayout,
        )

    }
}
