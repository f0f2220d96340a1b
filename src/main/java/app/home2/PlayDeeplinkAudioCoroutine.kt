package app.home2

import android.net.Uri
import com.nordetor.radio.presentation.home.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import app.media2.MediaItem

class PlayDeeplinkAudioCoroutine(
    private val viewModel: HomeViewModel,
    private val deeplink: String
) {

    suspend fun invoke() {
        // A one-value flow: the audio lookup runs on collection, so invoke suspends until playback
        // has been started. The audio id is the link's "id" query parameter.
        val audioId = Uri.parse(deeplink).getQueryParameter("id") ?: ""
        flow<MediaItem> { with(viewModel.getAudioDeeplink) { emitPodcast(audioId) } }
            .collect(PlayDeeplinkCollector(viewModel))
    }

    private class PlayDeeplinkCollector(
        private val viewModel: HomeViewModel
    ) : FlowCollector<MediaItem> {

        override suspend fun emit(value: MediaItem) {
            viewModel.player.playEntry(value)
        }
    }
}
