package newsdetail

import app.items.AudioListItem

/**
 * What the news detail list reports to its screen: a link to open as a special page, the list's
 * scroll offset, a related news item and the header video.
 */
interface NewsDetailCallback {
    fun onSpecialUrlClicked(url: String)

    fun onScrolled(offset: Int)

    fun onNewsDetailClicked(url: String)

    fun onVideoClicked(item: AudioListItem.ItemsVideoViewEntity)
}
