package audios

import app.ads.AdsProvider
import app.audios.AudiosRemoteDataSource
import app.content.model.ErrorDataEntity
import app.download2.PlaybackTimer
import app.remote.ResponseHolder
import app.remote.SafeApiCaller
import com.google.android.gms.internal.ads.AdsConfig
import com.nordetor.radio.domain.entities.AudioEntity

class AudiosRepository(
    val downloadDataSource: PlaybackTimer,
    val remoteDataSource: AudiosRemoteDataSource,
) : ResponseHolder<ArrayList<String>>(), AdsProvider,
    SafeApiCaller.Callback {
    override fun onError(error: ErrorDataEntity?) {
        // The ?. makes errors a no-op when no callback is set.
        callback?.onError(error)
    }

    override fun onValue(response: Any?) {
        // A non-null response that is not an AudioEntity throws ClassCastException.
        response as AudioEntity?
    }

    override fun getAdsConfig(): AdsConfig {
        return AdsProvider.AdsProviderDefaults.defaultConfig()
    }
}
