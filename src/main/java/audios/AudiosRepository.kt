/*
 * Holds the two data sources that GetAudiosCoroutine reads and acts as a SafeApiCaller callback.
 * Errors go to the inherited callback, if one is set. onValue only casts the response and keeps
 * nothing, so a non-null value of another type throws ClassCastException. getKoin returns the
 * global Koin context.
 */
package audios

import app.audios.AudiosRemoteDataSource
import app.content.model.ErrorDataEntity
import app.download2.PlaybackTimer
import app.remote.ResponseHolder
import app.remote.SafeApiCaller
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import com.nordetor.radio.domain.entities.AudioEntity

class AudiosRepository(
    val downloadDataSource: PlaybackTimer,
    val remoteDataSource: AudiosRemoteDataSource,
) : ResponseHolder<ArrayList<String>>(), KoinComponent,
    SafeApiCaller.Callback<Any?> {
    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    override fun onValue(response: Any?) {
        response as AudioEntity?
    }

    override fun getKoin(): Koin {
        return GlobalContext.get()
    }
}
