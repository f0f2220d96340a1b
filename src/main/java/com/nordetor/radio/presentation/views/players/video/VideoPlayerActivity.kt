package com.nordetor.radio.presentation.views.players.video

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.video.args.VideoPlayerArgs
import com.prisaradio.replicapp.loscuarenta.R

/**
 * Hosts VideoPlayerFragment and hands it the entry the screen was opened with, under "entryArg"
 * (by the navigation actions to this activity or by a push's intent).
 */
class VideoPlayerActivity : AppCompatActivity(), VideoPlayerFragment.ViewEntryProvider {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_player_activity)
    }

    override fun getViewEntry(): VideoPlayerViewEntry? =
        intent.extras?.let { VideoPlayerArgs.fromBundle(it).entryArg }
}
