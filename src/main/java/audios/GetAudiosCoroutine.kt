/*
 * Turns each list emitted by the ticker flow into display items. For every emission, it sends one
 * remote request carrying all idNordetor values. It then pairs each returned audio with the input
 * entries whose idNordetor matches its audioId, and emits the combined items downstream. Title,
 * image, date and length come from the remote data, while urlAudio and urlTfp come from the input
 * entry. The output follows the response order, and input entries without a matching response item
 * are dropped.
 */
package audios

import app.items.AudioListItem
import kotlinx.coroutines.flow.FlowCollector
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class GetAudiosCoroutine(private val repository: AudiosRepository) {

    suspend operator fun invoke(
        emitter: FlowCollector<List<AudioListItem.ItemsPodcastDetailViewEntity>>,
    ) {
        // Suspends until the ticker flow finishes. Each emission is mapped fully and emitted
        // before the next one is handled.
        repository.downloadDataSource.getTicker().collect(
            AudioMappingCollector(
                repository,
                emitter,
            )
        )
    }

    class AudioMappingCollector(
        private val repository: AudiosRepository,
        private val downstream: FlowCollector<List<AudioListItem.ItemsPodcastDetailViewEntity>>,
    ) : FlowCollector<List<AudioListItem.ItemsPodcastDetailViewEntity>> {

        override suspend fun emit(value: List<AudioListItem.ItemsPodcastDetailViewEntity>) {

            val dataAudioId = arrayListOf<String>()
            value.forEach { dataAudio ->
                dataAudioId.add(dataAudio.idNordetor)
            }

            // One remote call per emitted list, carrying every idNordetor in list order, duplicates
            // included.
            val response = repository.remoteDataSource.getAudios(dataAudioId)
            val mappingAudios = arrayListOf<AudioListItem.ItemsPodcastDetailViewEntity>()

            // A null body yields an empty list, which is still emitted. An input id that appears
            // twice yields two items for one response entry.
            response.body()?.forEach { dataAudios ->
                value.forEach { data ->
                    if(dataAudios.audioId.equals(data.idNordetor)) {
                        val image = dataAudios.audioImage
                        val title = dataAudios.audioName
                        val artist = dataAudios.audioName
                        val url = data.urlAudio
                        val id = dataAudios.audioId
                        // Parsed in the default locale and time zone. A date that does not match
                        // the pattern throws ParseException, and nothing here catches it.
                        val date: Date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dataAudios.publicationDateStart)
                        val subTitle = SimpleDateFormat("dd/MM/yyyy").format(date).toString()
                        val durationAPI = dataAudios.audioLength
                        var duration = ""
                        // The length is formatted in UTC as elapsed milliseconds. For example,
                        // 3,723,000 gives "01:02:03", and 125,000 gives "00:" plus "02:05".
                        duration = if (durationAPI >= 3600000) {
                            SimpleDateFormat("HH:mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(durationAPI)
                        } else {
                            "00:" + SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(durationAPI)
                        }
                        val localUrl = data.urlTfp
                        mappingAudios.add(
                            AudioListItem.ItemsPodcastDetailViewEntity(
                                image,
                                title,
                                artist,
                                "",
                                "",
                                url,
                                "pm",
                                "",
                                "",
                                "",
                                "",
                                id,
                                subTitle,
                                duration,
                                "",
                                localUrl,
                                true
                            )
                        )
                    }
                }
            }
            // Emitted even when empty.
            downstream.emit(mappingAudios)
        }
    }
}
