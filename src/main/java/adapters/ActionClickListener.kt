/*
 * Routes a view click either to an adapter callback or to car-mode playback, with the integer type
 * choosing how target and item are cast. Types 0 to 2 forward the item to the listener of an
 * events, content or my-music adapter, and do nothing when that listener is null. Any other type
 * treats target as a CarModeActivity. It sets the view model's transitions to Unknown, turns the
 * clicked audio item into a music, podcast or streaming entity, plays it when a country name is
 * stored, then sets transitions to Hidden. A target or item of the wrong class makes the cast
 * throw ClassCastException.
 */
package adapters

import android.os.Parcelable
import android.view.View
import app.content.ContentAdapter
import app.feed.model.MusicEntity
import app.feed.model.PodcastEntity
import app.feed.model.StreamingEntity
import app.feed.model.StreamingSignalEntity
import app.items.AudioListItem
import app.items.AudioListItem.ItemsAudioViewEntity
import app.items.AudioListItem.ItemsEventViewEntity
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.items.AudioListItem.ItemsStreamingViewEntity
import app.items.AudioListItem.ItemsPlaylistViewEntity
import app.items.ComponentEntity
import app.media2.MediaItem
import app.mymusic.MyMusicExpandableAdapter
import com.nordetor.radio.presentation.views.players.carmode.CarModeActivity
import com.nordetor.radio.presentation.views.players.carmode.CarModeState
import com.nordetor.radio.presentation.views.players.carmode.CarModeViewModel

class ActionClickListener(
	val target: Any?,
	val item: Parcelable?,
	val type: Int
) : View.OnClickListener {

	override fun onClick(v: View?) {
		when (type) {
			// EventsAdapter sets this type and passes itself and the clicked event.
			0 -> {
				val searchAdapter = target as EventsAdapter
				val eventItem = item as ItemsEventViewEntity
				searchAdapter.listener?.onEventClick(eventItem)
			}
			1 -> {
				val adapter = target as ContentAdapter
				val component = item as ComponentEntity
				adapter.listener?.onItemSelected(component, "playlistpodcast")
			}
			2 -> {
				val adapter = target as MyMusicExpandableAdapter
				val item = item as AudioListItem
				adapter.listener?.onItemOpen(item)
			}
			else -> {
				val viewHolder = target as CarModeActivity
				val audioItem = item as AudioListItem
				val feed = viewHolder.viewModelLazy.value as CarModeViewModel
				// Unknown is set before the item is examined. The early return below for an
				// unmatched item class leaves it in that state, because the Hidden step is never
				// reached.
				feed.transitions.value = CarModeState.Unknown.INSTANCE
				val entityType: String
				var music: MusicEntity? = null
				var podcast: PodcastEntity? = null
				var streaming: StreamingEntity? = null
				when (audioItem) {
					is ItemsAudioViewEntity -> {
						music = MusicEntity(
							audioItem.urlAudio, audioItem.idSpotify, audioItem.idSpotify, audioItem.idAppleMusic,
							audioItem.titleItem, audioItem.subtitle, audioItem.urlImg, uid = audioItem.uId
						)
						entityType = "Music"
					}
					is ItemsPlaylistViewEntity -> {
						music = MusicEntity(
							audioItem.urlAudio, audioItem.idSpotify, audioItem.idPlaylistSpotify, audioItem.idAppleMusic,
							audioItem.titleItem, audioItem.subtitle, audioItem.urlImg, uid = audioItem.uId
						)
						entityType = "Music"
					}
					is ItemsPodcastDetailViewEntity -> {
						podcast = PodcastEntity(
							"", audioItem.urlAudio, audioItem.titleItem, audioItem.subtitle, audioItem.urlImg,
							"", "", audioItem.uId, audioItem.nordetorCardId
						)
						entityType = "Podcast"
					}
					is ItemsStreamingViewEntity -> {
						val titleItem = audioItem.titleItem
						// The stream gets a single signal, which carries the item's audio URL.
						val signals = listOf(StreamingSignalEntity(url = audioItem.urlAudio))
						streaming = StreamingEntity(titleItem, audioItem.urlImg, signals)
						entityType = "Streaming"
					}
					else -> return
				}
				// Playback only starts when a name is set
				val name = feed.getSharedPreferences.getCountry()?.name
				if (!name.isNullOrEmpty()) {
					// entityType is set only on the branch that filled the matching entity, so
					// each non-null assertion below holds.
					when (entityType) {
						"Streaming" -> feed.player.playEntry(MediaItem.Streaming("", streaming!!))
						"Podcast" -> feed.player.playEntry(MediaItem.Podcast(podcast!!, emptyList()))
						"Music" -> feed.player.playEntry(MediaItem.Music(music!!, emptyList()))
					}
				}
				// This step runs whether or not playback started, so a missing or empty country
				// name still ends in Hidden.
				feed.transitions.value = CarModeState.Hidden.INSTANCE
			}
		}
	}
}
