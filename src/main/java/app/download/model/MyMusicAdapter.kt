/*
 * Feeds an ExpandableListView with PodcastSection groups, where each section's id string decides
 * which list supplies its children. Id "1" uses programsList, "2" and "3" use podcastList, and any
 * other id has no children. getChildrenCount, getChild and getGroupView apply the same id rule, so
 * they must stay in step. Child rows bind two AudioListItem kinds: they load images through Coil,
 * let the favourite view remove the item, and report taps to the listener together with the
 * section id. Replacing groups does not refresh the list on its own; the caller has to call
 * notifyDataSetChanged.
 */
package app.download.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import app.currentprogram.PodcastSection
import app.favourites.FavouritesManager
import app.items.AudioListItem
import app.ui.binding.MyMusicSectionHeaderBinding
import app.ui.binding.MyMusicSectionItemBinding
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

/**
 * favouritesManager is handed to every favourite view bound in a child row, and myPodcastList
 * becomes the initial groups.
 */
class MyMusicAdapter(
    private val favouritesManager: FavouritesManager,
    myPodcastList: List<PodcastSection>
) : BaseExpandableListAdapter() {

    /**
     * onItemSelected comes from the options icon and onItemClicked from the whole row. Both
     * receive the section id as parentId.
     */
    interface MyMusicListener {
        fun onItemSelected(item: AudioListItem?, parentId: String?)
        fun onItemClicked(item: AudioListItem?, parentId: String?)
    }

    // region collection handling
    var groups = myPodcastList
    /**
     * While this is null, row and options taps do nothing.
     */
    var listener: MyMusicListener? = null
    // endregion

    // region adapter override functions
    override fun getGroupCount(): Int = groups.size
    /**
     * For example, a section with id "2" holding five podcasts yields five children, while id "4"
     * yields none.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return when (getGroup(groupPosition).id) {
            "1" -> getGroup(groupPosition).programsList.size
            "2" -> getGroup(groupPosition).podcastList.size
            "3" -> getGroup(groupPosition).podcastList.size
            else -> 0
        }
    }

    override fun getGroup(groupPosition: Int): PodcastSection = groups[groupPosition]
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        // Uses the same id mapping as getChildrenCount, so positions stay inside the list that was
        // counted.
        return when (getGroup(groupPosition).id) {
            "1" -> getGroup(groupPosition).programsList[childPosition]
            "2" -> getGroup(groupPosition).podcastList[childPosition]
            "3" -> getGroup(groupPosition).podcastList[childPosition]
            else -> Any()
        }
    }

    /**
     * Section ids are numeric strings, and each one also serves as the group's stable id.
     */
    override fun getGroupId(groupPosition: Int): Long = getGroup(groupPosition).id.toLong()
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = 0L
    override fun hasStableIds(): Boolean = true
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val tag = convertView?.tag
        // Reuses a binding found in the recycled view's tag; otherwise a new header is inflated.
        val binding = (tag as? MyMusicSectionHeaderBinding)
            ?: MyMusicSectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent)
        val section = getGroup(groupPosition)
        binding.apply {
            tvSectionTitle.text = section.sectionName
        }
        // A section whose list is empty still occupies a group slot, but its title is hidden.
        binding.tvSectionTitle.visibility = when (section.id) {
            "1" -> if (section.programsList.isNotEmpty()) View.VISIBLE else View.GONE
            "2", "3" -> if (section.podcastList.isNotEmpty()) View.VISIBLE else View.GONE
            else -> View.GONE
        }
        return binding.root
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val tag = convertView?.tag
        // The child row follows the same tag reuse as the header, inflating when the tag holds no
        // item binding.
        val binding = (tag as? MyMusicSectionItemBinding)
            ?: MyMusicSectionItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        binding.favouriteView.setImage(true)
        val child = getChild(groupPosition, childPosition)
        // Only these two item types are bound; any other child leaves the row as inflated.
        when (child) {
            is AudioListItem.ItemsPodcastDetailViewEntity -> {
                // The section id goes back to the listener so the caller can tell which list the
                // item came from.
                val groupId = getGroup(groupPosition).id
                binding.apply {
                    tvSongName.text = child.titleItem
                    tvArtist.text = child.time
                    tvDate.text = child.date
                    // Loads the item image into the song image view
                    val imageLoader = Coil.imageLoader(root.context)
                    val requestBuilder = ImageRequest.Builder(ivSongImage.context)
                    requestBuilder.crossfade(true)
                    requestBuilder.data(child.urlImg)
                    requestBuilder.target(ivSongImage)
                    imageLoader.enqueue(requestBuilder.build())

                    // In section "3" the favourite view is hidden. In other sections it is shown,
                    // and tapping it removes this item through the favourite view.
                    if (groupId != "3") {
                        binding.favouriteView.visibility = View.VISIBLE
                        binding.favouriteView.favouritesManager = favouritesManager
                        binding.favouriteView.setOnClickListener {
                            favouriteView.removeFavourite(child)
                        }
                    } else
                        binding.favouriteView.visibility = View.GONE

                    ivOptions.setOnClickListener {
                        listener?.onItemSelected(child, groupId)
                    }
                    clItem.setOnClickListener {
                        listener?.onItemClicked(child, groupId)
                    }
                }
            }
            is AudioListItem.ItemsPodcastViewEntity -> {
                val parentId = getGroup(groupPosition).id
                binding.apply {
                    tvSongName.text = child.titleItem
                    tvArtist.text = child.subtitle
                    // Program rows hide the song card with INVISIBLE, which keeps its space, and
                    // show the program image in its place. The clock and date are hidden.
                    cardViewSongImage.visibility = View.INVISIBLE
                    ivImagePrograms.visibility = View.VISIBLE
                    ivClock.visibility = View.GONE
                    tvDate.visibility = View.GONE
                    // Loads the item image, transformed, into the program image view
                    val imageLoader = Coil.imageLoader(root.context)
                    val requestBuilder = ImageRequest.Builder(ivImagePrograms.context)
                    requestBuilder.crossfade(true)
                    // Program images are cropped to a circle, unlike detail items.
                    requestBuilder.transformations(CircleCropTransformation())
                    requestBuilder.data(child.urlImg)
                    requestBuilder.target(ivImagePrograms)
                    imageLoader.enqueue(requestBuilder.build())
                    // Unlike detail rows, this branch does not set the favourite view's
                    // visibility.
                    binding.favouriteView.favouritesManager = favouritesManager
                    binding.favouriteView.setOnClickListener {
                        favouriteView.removeFavourite(child)
                    }
                    clItem.setOnClickListener {
                        listener?.onItemClicked(child, parentId)
                    }
                    ivOptions.setOnClickListener {
                        listener?.onItemSelected(child, parentId)
                    }
                }
            }
        }
        return binding.root
    }

    /**
     * Every child is selectable, so row selection reaches the list for all sections.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true
    // endregion
}
