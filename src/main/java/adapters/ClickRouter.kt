/*
 * Sends a tap from a shared View.OnClickListener to one of three click actions, chosen by the
 * integer kind, after casting target and payload to the types that kind expects. For kind 0, a
 * podcast row either loads the adapter's whole list into the player and plays the tapped entry, or
 * hands the item to the adapter's listener. Kind 1 passes a country to the country adapter's
 * listener. Kind 2 passes a boolean built from the item's description to the consent adapter's
 * listener.
 */
package adapters

import android.view.View
import analytics2.AnalyticsTracker
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.country.CountryAdapter
import com.prisaradio.replicapp.loscuarenta.R
import app.content.model.SettingsCountryDataEntity
import app.items.AudioListItem
import app.items.ComponentEntity
import mappers.EntityFactory
import app.media2.MediaItem
import app.privacy.ui.ConsentAdapter
import app.items2.SelectableItem
import java.util.Locale

// Shared click listener; `kind` selects which of the screens' click actions runs.
class ClickRouter(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : View.OnClickListener {
    /**
     * The casts of target and payload depend on kind, so a pair that does not match its kind
     * throws ClassCastException.
     */
    override fun onClick(view: View) {
        // There is no else branch, so any kind other than 0, 1 or 2 does nothing.
        when (kind) {
            0 -> {
                val holder = target as PodcastAdapter.PodcastViewHolder
                val item = payload as AudioListItem.ItemsPodcastViewEntity
                // "pm" destinations are played directly instead of being handed to the listener
                val isPlaylist = item.firebaseDestination.lowercase(Locale.ROOT) == "pm"
                val adapter = holder.adapter
                if (isPlaylist) {
                    val tracker = adapter.lazyRepository.value
                    tracker.trackPageView("Playlist")
                    val list = adapter.items
                    val audioItems = list.map { entry ->
                        EntityFactory.toAudioItem(entry)
                    }
                    val player = adapter.player
                    // The player's queue is set to the converted list of all adapter items, and
                    // the tapped entry becomes the current item, before playEntry is called.
                    player.items = audioItems
                    player.currentItem = EntityFactory.toAudioItem(item)
                    // Every entry is mapped with the tapped item's nordetorCardId, not its own, so
                    // the whole podcast list shares one card id.
                    val podcasts = list.map { entry ->
                        EntityFactory.toPodcastEntity(entry, item.nordetorCardId)
                    }
                    val podcast = EntityFactory.toPodcastEntity(item, item.nordetorCardId)
                    val mediaItem = MediaItem.Podcast(podcast, podcasts)
                    player.playEntry(mediaItem)
                    val com = adapter.component as? ComponentEntity.PodcastEntity
                    if (com != null) {
                        // This runs only when the safe cast gave a PodcastEntity. adapter.selected
                        // picks tab_menu_podcast when true and tab_menu_live when false, and the
                        // component's headerTitle goes with it.
                        val titleResId = if (adapter.selected) R.string.tab_menu_podcast else R.string.tab_menu_live
                        player.updateTitleRes(titleResId, com.headerTitle)
                    }
                } else {
                    adapter.listener?.onPodcastClick(item)
                }
            }
            1 -> {
                val adapter = target as CountryAdapter
                val country = payload as SettingsCountryDataEntity
                adapter.listener?.onCountryClicked(country)
            }
            2 -> {
                val adapter = target as ConsentAdapter
                val item = payload as SelectableItem
                val listener = adapter.listener
                if (listener != null) {
                    // The boolean is whether the description contains the substring "p=5". With no
                    // listener set, the tap is ignored.
                    listener.onAllToggled(item.description.contains("p=5"))
                }
            }
        }
    }
}
