package app.audios

import com.nordetor.radio.domain.entities.AudioEntity

import sw.b0_2

import uw.f_2
import uw.i_2
import uw.t_2

interface AudiosApi {

    /**
     * Product and device type are fixed in the path, so callers only supply the headers and the
     * ids.
     */
    @f_2("ser/audio-items?productId=2&deviceType=android")
    suspend fun getAudioItems(
        @i_2("Authorization") auth: String,
        @i_2("Accept") accept: String,
        @t_2("audioId[]") idAudios : List<String>
    ): b0_2<List<AudioEntity>>

}
