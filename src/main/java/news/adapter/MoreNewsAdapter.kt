/*
 * Shows related news items in a RecyclerView list. Each row is inflated from more_news_item, its
 * views are found by ID and wrapped in a binding held by MoreNewsViewHolder. Binding queues a Coil
 * image load, sets the title and sends row clicks to the listener with the item's news ID. List
 * updates are diffed by MoreNewsDiffCallback.
 */
package news.adapter

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.MoreNewsItemBinding
import com.google.android.material.card.MaterialCardView
import com.prisaradio.replicapp.loscuarenta.R
import app.currentprogram.RelatedNewsViewEntity
import app.favourites.LayoutViewHolder
import coil.imageLoader
import coil.request.ImageRequest
import newsdetail.NewsDetailCallback

class MoreNewsAdapter: ListAdapter<RelatedNewsViewEntity, LayoutViewHolder>(MoreNewsDiffCallback()) {

    /**
     * When this is null, row clicks do nothing.
     */
    var listener: NewsDetailCallback? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.more_news_item, parent, false)
        // A root of any other type makes this cast throw ClassCastException.
        val layout = view as ConstraintLayout
        // Looks up the item's views; the first one missing is reported
        var missingId = R.id.cvNews
        // The card is only checked for presence and is not passed to the binding.
        if ((ViewBindings.findChildViewById<View>(view, R.id.cvNews) as MaterialCardView?) != null) {
            missingId = R.id.ivMoreNews
            val imageView = ViewBindings.findChildViewById<View>(view, R.id.ivMoreNews) as AppCompatImageView?
            if (imageView != null) {
                missingId = R.id.tvTitleMoreNews
                val titleView = ViewBindings.findChildViewById<View>(view, R.id.tvTitleMoreNews) as AppCompatTextView?
                if (titleView != null) {
                    return MoreNewsViewHolder(MoreNewsItemBinding(layout, layout, imageView, titleView))
                }
            }
        }
        // Example: if the card exists but the image view is absent, missingId has already moved to
        // ivMoreNews, so the message names that resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    override fun onBindViewHolder(holder: LayoutViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder returns only MoreNewsViewHolder.
        val viewHolder = holder as MoreNewsViewHolder
        val item = getItem(position)
        // The listener is read once per bind, so a listener set later reaches a row only after
        // that row is bound again.
        val callback = listener
        val binding = viewHolder.binding
        val imageView = binding.ivMoreNews
        val image = item.image
        val imageLoader = imageView.context.imageLoader
        val requestBuilder = ImageRequest.Builder(imageView.context)
        requestBuilder.data(image)
        requestBuilder.target(imageView)
        // The request is queued, and the image appears in the view when loading finishes.
        imageLoader.enqueue(requestBuilder.build())
        binding.tvTitleMoreNews.text = item.title
        binding.clMoreNews.setOnClickListener { callback?.onNewsDetailClicked(item.newsId) }
    }

}
