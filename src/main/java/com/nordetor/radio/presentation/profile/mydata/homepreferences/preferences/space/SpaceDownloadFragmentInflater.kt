/*
 * Builds the download-space fragment's view binding by passing the inflater, optional parent and
 * attach choice straight to the generated binding.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.space

import android.view.LayoutInflater
import android.view.ViewGroup
import com.nordetor.radio.databinding.DownloadSpaceFragmentBinding

object SpaceDownloadFragmentInflater {

    fun inflate(
        inflater: LayoutInflater,
        root: ViewGroup?,
        attachToRoot: Boolean
    ): DownloadSpaceFragmentBinding = DownloadSpaceFragmentBinding.inflate(inflater, root, attachToRoot)

}
