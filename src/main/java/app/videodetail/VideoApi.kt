package app.videodetail

import com.nordetor.radio.data.videoDetail.Video
import sw.b0_2
import uw.f_2
import uw.i_2
import uw.t_2

interface VideoApi {

    /**
     * The Authorization value must already include its scheme prefix.
     */
    @f_2("videos?deviceType=android&productId=2")
    suspend fun fetchVideo(
        @i_2("Authorization") token: String,
        @i_2("Accept") contentType: String,
        @t_2("id") id: String
    ): b0_2<Video>

}
