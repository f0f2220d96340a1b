/*
 * Feeds an expandable list of music sections: each group is a MusicSection, and its rows come from
 * one of three lists chosen by the section id ("1" music, "2" playlists, "3" videos).
 * getChildrenCount, getChild and getGroupView each pick the list by that same id, so a section
 * with any other id gets a hidden header and no rows. getChildView resolves the child, picks the
 * title, subtitle and video mode from its subtype, and hands them to bindItem, which fills the
 * row, loads the image and sets the click handlers.
 */
package app.mymusic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.constraintlayout.widget.ConstraintSet
import app.currentprogram.MusicSection
import app.favourites.FavouritesManager
import app.items.AudioListItem
import app.ui.binding.MyMusicSectionHeaderBinding
import app.ui.binding.MyMusicSectionItemBinding
import adapters.ActionClickListener
import adapters.PreferenceClickListener
import coil.Coil
import coil.request.ImageRequest
import com.prisaradio.replicapp.loscuarenta.R

class MyMusicExpandableAdapter(
    private val favouritesManager: FavouritesManager,
    groups: ArrayList<MusicSection>
) : BaseExpandableListAdapter() {

    interface ItemActionListener {
        fun onItemOpen(item: AudioListItem)
        fun onItemFavourite(item: AudioListItem)
    }

    /**
     * Replacing this list does not refresh the view by itself; the adapter has to be notified
     * afterwards.
     */
    var groups: List<MusicSection> = groups

    var listener: ItemActionListener? = null

    /**
     * Shared by all three child types. When showVideo is set and the subtitle is empty, the artist
     * line is hidden and the title is moved up.
     */
    private fun bindItem(
        item: AudioListItem, binding: MyMusicSectionItemBinding,
        titleItem: String, subtitle: String, urlImg: String, showVideo: Boolean
    ) {
        binding.run {
            ivVideoImage.visibility = if (showVideo) View.VISIBLE else View.GONE
            ivBackground.visibility = if (showVideo) View.VISIBLE else View.GONE
            tvSongName.text = titleItem
            tvArtist.text = subtitle
            if (showVideo && subtitle.isEmpty()) {
                tvArtist.visibility = View.GONE
                // Pin the title to the top of the item when there is no subtitle
                val constraintSet = ConstraintSet()
                constraintSet.clone(clItem)
                // Side 3 is ConstraintSet.TOP, so the title's top is tied to the container's top
                // with a 130 pixel margin; cloning clItem first keeps its other constraints.
                constraintSet.connect(
                    R.id.tvSongName,
                    3,
                    R.id.clItem,
                    3,
                    130
                )
                constraintSet.applyTo(clItem)
            }
            // Load the item image
            val loader = Coil.imageLoader(root.context)
            val requestBuilder = ImageRequest.Builder(ivSongImage.context)
            requestBuilder.crossfade(true)
            requestBuilder.data(urlImg)
            requestBuilder.target(ivSongImage)
            // The request is only queued here, so the image arrives after this method returns and
            // crossfades into ivSongImage.
            loader.enqueue(requestBuilder.build())
            favouriteView.favouritesManager = favouritesManager
            // Type 0 makes a heart click remove this item from favourites through this row's
            // favouriteView, which gets its manager on the line above.
            favouriteView.setOnClickListener(ItemClickListener(0, this, item))
            val listener = ActionClickListener(this@MyMusicExpandableAdapter, item, 2)
            ivOptions.setOnClickListener(listener)
            clItem.setOnClickListener(PreferenceClickListener(this@MyMusicExpandableAdapter, item, 2))
        }
    }

    override fun getGroup(groupPosition: Int): MusicSection {
        return groups[groupPosition]
    }

    /**
     * An index past the chosen list's end throws, which getChildrenCount avoids by reporting that
     * same list's size. Unknown ids yield a plain Any, which matches no branch in getChildView.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        var res: Any? = null
        val index: Int = childPosition
        res =  when(getGroup(groupPosition).id) {
            "1"  -> getGroup(groupPosition)?.musicList?.get(index)
            "2"  -> getGroup(groupPosition)?.playList?.get(index)
            "3"  -> getGroup(groupPosition)?.videoList?.get(index)
            else -> Any()
        }
        return res
    }

    /**
     * Child ids are positions, so with stable ids reported a row's id follows its place rather
     * than its item.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int,
        isLastChild: Boolean, convertView: View?, parent: ViewGroup
    ): View {

        // The binding is reused from a recycled view's tag if one is there; otherwise a new row is
        // inflated.
        var myMusicSectionItemBinding = (convertView?.tag as? MyMusicSectionItemBinding)
        if (myMusicSectionItemBinding == null) {
            myMusicSectionItemBinding =
                MyMusicSectionItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        }
        myMusicSectionItemBinding.apply {
            favouriteView.setImage(true)
            //Hide clock image
            ivClock.visibility = View.GONE
            //Hide date text
            tvDate.visibility = View.GONE

            when(val item = getChild(groupPosition, childPosition)) {
                is AudioListItem.ItemsPlaylistViewEntity -> {
                    bindItem(
                        item, this, item.titleItem, item.subtitle, item.urlImg, false
                    )
                }
                is AudioListItem.ItemsVideoViewEntity -> {
                    bindItem(
                        item, this, item.titleItem, item.subtitle, item.urlImg, true
                    )
                }
                is AudioListItem.ItemsAudioViewEntity -> {
                    // Audio items put titlePrincipal in the artist line, where the other two types
                    // use subtitle.
                    bindItem(
                        item, this, item.titleItem, item.titlePrincipal, item.urlImg, false
                    )
                }
            }
        }
        return myMusicSectionItemBinding.root
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A null list counts as 0 rows, and so does any id other than "1" to "3". For example, a
        // section with id "2" and five playlists has 5 children.
        return when(getGroup(groupPosition).id) {
            "1"  -> getGroup(groupPosition)?.musicList?.size
            "2"  -> getGroup(groupPosition)?.playList?.size
            "3"  -> getGroup(groupPosition)?.videoList?.size
            else -> 0
        } ?: 0
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        // The id string is parsed as a number, so "3" gives group id 3; a non-numeric id throws
        // NumberFormatException here.
        return groups[groupPosition].id.toLong()
    }

    override fun getGroupView(
        groupPosition: Int, isExpanded: Boolean,
        convertView: View?, parent: ViewGroup
    ): View {
        var myMusicSectionHeaderBinding = (convertView?.tag as? MyMusicSectionHeaderBinding)
        if (myMusicSectionHeaderBinding == null) {
            myMusicSectionHeaderBinding =  MyMusicSectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent)
        }

        myMusicSectionHeaderBinding.apply {
            tvSectionTitle.text = getGroup(groupPosition).sectionName
            // The title shows only when the section's own list has at least one entry; a null or
            // empty list, or an unknown id, hides it.
            tvSectionTitle.visibility = when(getGroup(groupPosition).id) {
                "1"  -> if (getGroup(groupPosition)?.musicList?.isNotEmpty() == true) View.VISIBLE else View.GONE
                "2"  -> if (getGroup(groupPosition)?.playList?.isNotEmpty() == true) View.VISIBLE else View.GONE
                "3"  -> if (getGroup(groupPosition)?.videoList?.isNotEmpty() == true) View.VISIBLE else View.GONE
                else -> View.GONE
            }
        }
        return myMusicSectionHeaderBinding.root
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

}
