package app.di2

import app.di.DiParameters
import app.di.DiScope
import app.video.VideoDetailCallback
import app.videodetail.VideoInfoCallback
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object SkFactory : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        // VideoInfoCallback is resolved first and wrapped in a new VideoDetailCallback each time
        // this runs.
        val videoInfoCallback = scope.get<VideoInfoCallback>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(VideoInfoCallback::class.java),
            null
        )
        return VideoDetailCallback(videoInfoCallback)
    }
}
