package audiodetail

import com.nordetor.radio.domain.entities.AudioEntity
import sw.b0_2
import uw.f_2
import uw.i_2
import uw.t_2

interface AudioDetailApi {
    /**
     * productId and deviceType are fixed for every call; only the audio id varies.
     */
    @f_2("ser/audio-items?productId=2&deviceType=android")
    suspend fun getAudioItems(
        @i_2("Authorization") auth: String?,
        @i_2("Accept") accept: String?,
        @t_2("audioId") id: String?
    ): b0_2<MutableList<AudioEntity>?>
}
