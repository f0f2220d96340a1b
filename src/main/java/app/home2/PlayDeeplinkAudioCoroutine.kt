package app.home2

import com.nordetor.radio.presentation.home.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import app.media2.MediaItem

class PlayDeeplinkAudioCoroutine(
    private val viewModel: HomeViewModel,
    private val deeplink: String
) {

    suspend fun invoke() {
        // A one-value flow: the token lookup runs on collection, so invoke suspends until playback
        // has been started.
        flow { emit(viewModel.audioDeeplink.getToken(deeplink)) }
            .collect(PlayDeeplinkCollector(viewModel))
    }

    private class PlayDeeplinkCollector(
        private val viewModel: HomeViewModel
    ) : FlowCollector<MediaItem.Podcast> {

        override suspend fun emit(value: MediaItem.Podcast) {
            viewModel.player.playEntry(value)
        }
    }
}
