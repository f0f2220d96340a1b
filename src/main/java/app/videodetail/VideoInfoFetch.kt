/*
 * Calls fetchVideo on the VideoApi held by the given VideoInfoCallback, with the token prefixed by
 * bearer and a JSON Accept header.
 */
package app.videodetail

import com.nordetor.radio.data.videoDetail.Video
import retrofit2.Response

class VideoInfoFetch(
    private val repository: VideoInfoCallback,
    private val token: String,
    private val videoId: String
) {
    suspend fun fetch(): Response<Video> {
        return repository.repository.fetchVideo("bearer $token", "application/json", videoId)
    }
}
