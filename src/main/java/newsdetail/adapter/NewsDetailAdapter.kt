/*
 * Turns a list of news detail entries into header, text, related-news, ad and web-content rows.
 * getItemViewType maps each entry's type string to a view type number. onCreateViewHolder inflates
 * the matching layout and builds its binding by hand, and onBindViewHolder uses the same number to
 * cast the holder and fill it. Click handlers receive whatever newsDetailCallback holds at bind
 * time. Ad rows combine the adapter-wide adPositions list with each holder's record of the
 * position it last requested, so ads are numbered and are not requested again for the same
 * position on the same holder.
 */
package newsdetail.adapter

import androidx.viewbinding.ViewBindings
import android.content.res.Resources
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdUtils
import app.click.ClickHandler
import app.currentprogram.NewsDetailViewEntity
import newsdetail.NewsDetailCallback
import app.favourites.LayoutViewHolder
import app.ui.binding.HeaderItemBinding
import app.ui.binding.MoreItemBinding
import app.ui.binding.ProfileTabPodcastItemBinding
import app.ui.binding.RecyclerEventsBinding
import app.ui.binding.SwitchableRootBindingB
import adapters.StationClickHandler
import com.nordetor.ads.RobapaginasAdView
import com.nordetor.radio.presentation.typeslivescomponents.news.recyclerNewsDetail.moreNews.MoreNewsRecyclerView
import com.prisaradio.replicapp.loscuarenta.R
import image.loadRoundedImage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class NewsDetailAdapter  :
    ListAdapter<NewsDetailViewEntity, RecyclerView.ViewHolder>(NewsDetailDiffCallback()) {

    /**
     * Read once per bind, so rows bound while this is null keep handlers built with null until
     * they are bound again; setting it later does not reach rows already on screen.
     */
    var newsDetailCallback: NewsDetailCallback? = null

    /**
     * Adapter-wide, unlike each holder's shownAdPositions. It only grows and is never cleared, so
     * an ad position keeps its number even after a new list is submitted.
     */
    private val adPositions = mutableListOf<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // These numbers must match getItemViewType; any number not listed, including 2, falls
        // through to the text layout.
        val result: RecyclerView.ViewHolder? = when (viewType) {
            1 -> {
                val view = layoutInflater.inflate(R.layout.news_detail_header_item, parent, false)
                // clReadTime and ivClock are only checked for presence, so a layout missing either
                // one fails here, but neither is passed to the binding.
                ViewBindings.findChildViewById<View>(view, R.id.clReadTime) as ConstraintLayout?
                    ?: throw missingViewException(view, R.id.clReadTime)
                ViewBindings.findChildViewById<View>(view, R.id.ivClock) as AppCompatImageView?
                    ?: throw missingViewException(view, R.id.ivClock)
                val ivHeader = ViewBindings.findChildViewById<View>(view, R.id.ivHeader) as AppCompatImageView?
                    ?: throw missingViewException(view, R.id.ivHeader)
                val ivHeaderPlay = ViewBindings.findChildViewById<View>(view, R.id.ivHeaderPlay) as AppCompatImageView?
                    ?: throw missingViewException(view, R.id.ivHeaderPlay)
                val tvAutor = ViewBindings.findChildViewById<View>(view, R.id.tvAutor) as AppCompatTextView?
                    ?: throw missingViewException(view, R.id.tvAutor)
                val tvDate = ViewBindings.findChildViewById<View>(view, R.id.tvDate) as AppCompatTextView?
                    ?: throw missingViewException(view, R.id.tvDate)
                val tvHeaderFoot = ViewBindings.findChildViewById<View>(view, R.id.tvHeaderFoot) as AppCompatTextView?
                    ?: throw missingViewException(view, R.id.tvHeaderFoot)
                val tvHeaderSubtitle = ViewBindings.findChildViewById<View>(view, R.id.tvHeaderSubtitle) as AppCompatTextView?
                    ?: throw missingViewException(view, R.id.tvHeaderSubtitle)
                val tvHeaderTitle = ViewBindings.findChildViewById<View>(view, R.id.tvHeaderTitle) as AppCompatTextView?
                    ?: throw missingViewException(view, R.id.tvHeaderTitle)
                val tvReadTime = ViewBindings.findChildViewById<View>(view, R.id.tvReadTime) as AppCompatTextView?
                    ?: throw missingViewException(view, R.id.tvReadTime)
                val binding = HeaderItemBinding(
                    view as ConstraintLayout,
                    ivHeader,
                    ivHeaderPlay,
                    tvAutor,
                    tvDate,
                    tvHeaderFoot,
                    tvHeaderSubtitle,
                    tvHeaderTitle,
                    tvReadTime
                )
                HeaderViewHolder(binding)
            }
            3 -> {
                val view = layoutInflater.inflate(R.layout.news_detail_more_item, parent, false)
                val root = view as ConstraintLayout
                val rvMoreNews = ViewBindings.findChildViewById<View>(view, R.id.rvMoreNews) as MoreNewsRecyclerView?
                    ?: throw missingViewException(view, R.id.rvMoreNews)
                val tvHeaderTitle = ViewBindings.findChildViewById<View>(view, R.id.tvHeaderTitle) as AppCompatTextView?
                    ?: throw missingViewException(view, R.id.tvHeaderTitle)
                val binding = MoreItemBinding(root, rvMoreNews, tvHeaderTitle)
                MoreNewsViewHolder(binding)
            }
            4 -> {
                val view = layoutInflater.inflate(R.layout.news_detail_advertisment_item, parent, false)
                val rpView = ViewBindings.findChildViewById<View>(view, R.id.rpView) as RobapaginasAdView?
                    ?: throw missingViewException(view, R.id.rpView)
                val binding = ProfileTabPodcastItemBinding(0, rpView, view as ConstraintLayout)
                AdViewHolder(binding)
            }
            5 -> {
                val view = layoutInflater.inflate(R.layout.news_detail_web_content_item, parent, false)
                val btSpecialType = ViewBindings.findChildViewById<View>(view, R.id.btSpecialType) as AppCompatButton?
                    ?: throw missingViewException(view, R.id.btSpecialType)
                val root = view as ConstraintLayout
                val binding = RecyclerEventsBinding(root, btSpecialType, root)
                WebContentViewHolder(binding)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.news_detail_text_item, parent, false)
                val tvTextContent = ViewBindings.findChildViewById<View>(view, R.id.tvTextContent) as AppCompatTextView?
                    ?: throw missingViewException(view, R.id.tvTextContent)
                val binding = SwitchableRootBindingB(1, tvTextContent, view as ConstraintLayout)
                TextViewHolder(binding)
            }
        }
        // Every branch either returns a holder or throws, so the non-null assertion cannot fail.
        return result!!
    }

    /**
     * The strings are compared exactly, so "ads_type" gives 4, while an unknown or differently
     * cased type such as "Header" gives 2 and is shown as HTML text.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position).type) {
        "header" -> 1
        "more_type" -> 3
        "ads_type" -> 4
        "web_content" -> 5
        else -> 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val layoutHolder = holder as LayoutViewHolder

        // Recomputed from the entry so each branch can cast the holder; RecyclerView binds a
        // holder created for this same type, which keeps the casts in step.
        val type = getItemViewType(position)

        val currentItem = getItem(position)

        // Captured once so every handler built in this bind gets the same callback value.
        val clickCallback = newsDetailCallback

        when (type) {
            1 -> {
                with((holder as HeaderViewHolder).binding) {
                    // The play icon shows only when headerVideo is non-null and non-empty, but its
                    // click handler is attached either way.
                    ivHeaderPlay.visibility =
                        if (currentItem.headerVideo.isNullOrEmpty()) View.GONE else View.VISIBLE
                    ivHeaderPlay.setOnClickListener(StationClickHandler(3, clickCallback, currentItem))
                    // The last argument is 72 scaled by the system display density, for example
                    // 216 at density 3.
                    loadRoundedImage(
                        ivHeader,
                        currentItem.headerImage,
                        Resources.getSystem().displayMetrics.density * 72f
                    )
                    tvHeaderFoot.text = currentItem.headerCaption
                    tvHeaderTitle.text = currentItem.headerTitle
                    tvHeaderSubtitle.text = currentItem.headerSubTitle
                    tvAutor.text = currentItem.headerAuthor
                    // Location and formatted date are joined by a space, so an empty headerDate
                    // leaves the location followed by a trailing space.
                    tvDate.text = "${currentItem.location} ${transformDate(currentItem.headerDate)}"
                    tvReadTime.text = transformTime(currentItem.readTime)
                }
            }
            3 -> {
                with((holder as MoreNewsViewHolder).binding) {
                    tvHeaderTitle.text = "Más sobre ${currentItem.relatedName}"
                    // Each bind replaces both the inner list's callback and its items with those
                    // of this entry.
                    rvMoreNews.onNewsDetailCallback = clickCallback
                    rvMoreNews.updateNews(currentItem.relatedNews)
                }
            }
            4 -> {
                with(holder as AdViewHolder) {
                    val idAdUnit = currentItem.adUnit

                    // An ad is requested when this holder binds a position other than the one it
                    // last requested, since a recycled holder may still show another position's ad;
                    // adPosition numbers the distinct ad positions in the order the adapter first
                    // bound them, so the third one gets 3.
                    if (!adPositions.contains(position)) {
                        adPositions.add(position)
                    }
                    if (shownAdPositions.lastOrNull() != position) {
                        AdUtils.loadRobapaginasAd(
                            binding.titleText as RobapaginasAdView,
                            idAdUnit,
                            adPositions.indexOf(position) + 1
                        )
                        // Recorded only after a request, and only the last entry is compared, so a
                        // holder that binds 4, then 9, then 4 again requests three times, while
                        // binding 4 twice in a row requests once.
                        shownAdPositions.add(position)
                    }
                }
            }
            5 -> {
                with(holder as WebContentViewHolder) {
                    // Set on every bind so a recycled holder's click carries the current entry
                    // rather than the one it showed before.
                    binding.titleText.setOnClickListener(
                        ClickHandler(3, newsDetailCallback, currentItem)
                    )
                }
            }
            else -> {
                with((holder as TextViewHolder).binding) {
                    val tvTextContent = contentView as AppCompatTextView
                    // Flag 0 is the legacy HTML mode; LinkMovementMethod then makes the links in
                    // the parsed text respond to taps.
                    tvTextContent.text = Html.fromHtml(currentItem.text, 0)
                    tvTextContent.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }
    }

    // Convierte "yyyy-MM-ddTHH:mm:ss+zz" en "d/M/yyyy HH:mm"
    private fun transformDate(headerDate: String): String {
        // Empty input gives an empty string. A non-empty value must contain "T" and a time with at
        // least one ":", or the splits below throw.
        if (headerDate.isEmpty()) return ""
        // Keeps the text between the first "T" and the first "+", then only its hours and minutes,
        // so "T09:05:30+02:00" gives "09:05".
        val time = headerDate.split("T")[1].split("+")[0]
        val hour = time.split(":")[0] + ":" + time.split(":")[1]
        val calendar = Calendar.getInstance()
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            .parse(headerDate.split("T")[0]) as Date
        calendar.time = date
        // Calendar months start at 0, hence the +1; day and month are printed without leading
        // zeros.
        return "${calendar.get(Calendar.DAY_OF_MONTH)}/${calendar.get(Calendar.MONTH) + 1}/" +
            "${calendar.get(Calendar.YEAR)} $hour"
    }

    // Convierte segundos en "m' s''"
    private fun transformTime(readTime: String): String {
        // Empty input gives an empty string; text that isn't a number throws NumberFormatException
        // from toFloat.
        if (readTime.isEmpty()) return ""
        // Rounds to whole seconds before splitting, so "125.6" becomes 126 and prints 2' 6''.
        return "${readTime.toFloat().roundToInt() / 60}' ${readTime.toFloat().roundToInt() % 60}''"
    }

    /**
     * The message names the resource of the missing id, so the layout lacking that view can be
     * found.
     */
    private fun missingViewException(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
