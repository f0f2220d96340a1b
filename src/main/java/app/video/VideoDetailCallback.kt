/*
 * Passes VideoInfoCallback results on to the ResultHolder listener. Construction registers this
 * object as the repository's callback, values pass through unchanged, and errors are converted
 * with ErrorBusinessEntity.build.
 */
package app.video

import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.remote.ResponseHolder
import app.videodetail.VideoInfoCallback
import com.nordetor.radio.data.videoDetail.Video

class VideoDetailCallback(rep: VideoInfoCallback) : ResultHolder<Video>(),
    ResponseHolder.Callback<Video> {

    val repository: VideoInfoCallback

    init {
        this.repository = rep
        repository.callback = this
    }

    override fun onError(data: ErrorDataEntity) {
       // Without a listener attached, the error is dropped.
       listener?.onError(ErrorBusinessEntity.build(data))
    }

    override fun onValue(data: Video) {
        val videoResponse = data as Video
        listener?.onValue(videoResponse)
    }
}
