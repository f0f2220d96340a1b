/*
 * Forwards a click to the listener of one of five adapters, chosen by type. Values 0 to 3 select
 * the LosCuarenta, content, my-music and preferences adapters, and any other value selects search
 * results. Each branch casts target and item to that adapter's classes and does nothing when its
 * listener is null.
 */
package adapters

import android.os.Parcelable
import android.view.View
import app.content.ContentAdapter
import app.currentprogram.SearchItemViewEntity
import app.currentprogram.SwitchListItem
import app.items.AudioListItem
import app.items.AudioListItem.ItemsLosCuarentaViewEntity
import app.items.ComponentEntity
import app.mymusic.MyMusicExpandableAdapter
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.PreferencesAdapter
import com.nordetor.radio.presentation.search.SearchResultsAdapter

class PreferenceClickListener(
	val target: Any?,
	val item: Parcelable?,
	val type: Int
) : View.OnClickListener {

	override fun onClick(v: View?) {
		when (type) {
			0 -> {
				val viewHolder = target as LosCuarentaAdapter
				val itemSelected = item as ItemsLosCuarentaViewEntity
				// The adapter's own category is sent along with the clicked item.
				viewHolder.listener?.onItemClick(itemSelected, viewHolder.category)
			}
			1 -> {
				val adapter = target as ContentAdapter
				val component = item as ComponentEntity
				adapter.listener?.onItemSelected(component, "especiales")
			}
			2 -> {
				val adapter = target as MyMusicExpandableAdapter
				val item = item as AudioListItem
				adapter.listener?.onItemFavourite(item)
			}
			3 -> {
				val adapter = target as PreferencesAdapter
				val item = item as SwitchListItem
				// Only the switch item's type is passed on, not the item itself.
				adapter.listener?.onItemClicked(item.type)
			}
			else -> {
				val adapter = target as SearchResultsAdapter
				val item = item as SearchItemViewEntity
				adapter.listener?.onItemClicked(item)
			}
		}
	}
}
