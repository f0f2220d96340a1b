/*
 * Loads audio items for an id through AudioDetailApi and turns the first one into a podcast media
 * item that is emitted to a flow collector. Each request first asks AuthTokenService for a token
 * and sends it as a bearer header. The class also serves as a SafeApiCaller callback: it passes
 * errors and values to the callback held by ResponseHolder, if one is set, and logs each.
 */
package audiodetail

import com.nordetor.radio.domain.entities.AudioEntity
import com.nordetor.radio.data.entities.authtoken.AuthTokenService
import app.auth2.TokenBody
import app.content.model.ErrorDataEntity
import app.feed.model.PodcastEntity
import kotlinx.coroutines.flow.FlowCollector
import app.media2.MediaItem
import app.remote.ResponseHolder
import app.remote.SafeApiCaller
import timber.log.Timber

class AudioDetailRepository(
    private val rep: AudioDetailApi,
    private val authService : AuthTokenService
) : ResponseHolder<AudioEntity?>(), SafeApiCaller.Callback<AudioEntity?> {

    /**
     * A new token is requested on every call; if the token response has no body or token, the
     * header holds only the prefix.
     */
    private suspend fun getToken() = "Bearer "  + authService.getAuthToken(TokenBody("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")).body()?.token.orEmpty()

    // Emits the first audio item found for audioId as a podcast
    suspend fun FlowCollector<MediaItem>.emitPodcast(audioId: String)  {
        val response = rep.getAudioItems(getToken(),"application/json", audioId)
        val podcastAudios = response.body()
        if (!podcastAudios.isNullOrEmpty()) {
            // Only the first item is used; uId and nordetorCardId stay empty.
            val podcastEntity = PodcastEntity(
                id = podcastAudios[0].audioId,
                url = podcastAudios[0].audioUrl.audioUrl,
                title = podcastAudios[0].audioName,
                subtitle = podcastAudios[0].audioDescription,
                coverUrl = podcastAudios[0].audioImage,
                stationId = podcastAudios[0].stationId,
                duration = podcastAudios[0].duration,
                uId = "",
                nordetorCardId = ""
            )
            // The same entity is both the current item and the only entry of its list.
            emit(MediaItem.Podcast(podcastEntity, arrayListOf(podcastEntity)))
        }
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
        Timber.d("AudioDetails - Error")
    }

    override fun onValue(value: AudioEntity?) {
        val entity = value as AudioEntity?
        callback?.onValue(entity)
        Timber.d("AudioDetails - Value")
    }

}
