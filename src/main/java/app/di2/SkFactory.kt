/*
 * Wraps the VideoInfoCallback taken from scope in a new VideoDetailCallback on every invocation.
 * The parameters argument is ignored.
 */
package app.di2

import app.video.VideoDetailCallback
import app.videodetail.VideoInfoCallback
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SkFactory : (Scope, ParametersHolder) -> VideoDetailCallback {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VideoDetailCallback {
        val videoInfoCallback = scope.get<VideoInfoCallback>()
        return VideoDetailCallback(videoInfoCallback)
    }
}
