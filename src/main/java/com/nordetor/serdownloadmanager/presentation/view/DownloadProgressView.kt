package com.nordetor.serdownloadmanager.presentation.view

import android.content.Context
import android.text.format.Formatter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.prisaradio.replicapp.loscuarenta.databinding.DownloadProgressViewBinding

/**
 * The download library's download button: its icon, the download progress and the file size.
 */
class DownloadProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding = DownloadProgressViewBinding.inflate(LayoutInflater.from(context), this, true)

    /** Shows the file size in bytes; -1 (unknown) hides it. */
    fun setSize(size: Long) {
        binding.size.isVisible = size >= 0
        binding.size.text = Formatter.formatShortFileSize(context, size)
    }

    /** Shows the progress of a running download, 0 to 100. */
    fun setDownloadState(progress: Int) {
        binding.progress.isInvisible = false
        binding.progress.progress = progress
    }
}
