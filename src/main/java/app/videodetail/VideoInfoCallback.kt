/*
 * Forwards values and errors from its SafeApiCaller to the inherited callback. While that callback
 * is null, both are dropped. The fetcher is given this object as its callback.
 */
package app.videodetail

import com.nordetor.radio.data.videoDetail.Video
import app.content.model.ErrorDataEntity
import app.remote.ResponseHolder
import app.remote.SafeApiCaller

class VideoInfoCallback(val repository: VideoApi) : ResponseHolder<Video>(), SafeApiCaller.Callback<Video> {

    val fetcher = SafeApiCaller<Video>(this)

    override fun onValue(value: Video) {
        callback?.onValue(value as Video)
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

}
