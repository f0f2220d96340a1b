/*
 * A RecyclerView that creates its own MoreNewsAdapter at construction and is fed related-news
 * lists from outside through updateNews.
 */
package com.nordetor.radio.presentation.typeslivescomponents.news.recyclerNewsDetail.moreNews

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.currentprogram.RelatedNewsViewEntity
import news.adapter.MoreNewsAdapter
import newsdetail.NewsDetailCallback

class MoreNewsRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    /**
     * The adapter only receives this value when updateNews runs, so a callback set afterwards
     * takes effect on the next update.
     */
    var onNewsDetailCallback: NewsDetailCallback? = null

    init {
        val newsDetailAdapter = MoreNewsAdapter()
        // The view's size may follow its content, so item changes can trigger a full layout of the
        // view itself.
        setHasFixedSize(false)
        adapter = newsDetailAdapter
    }

    // Hands the news list to the adapter and passes on the current callback
    fun updateNews(news: List<RelatedNewsViewEntity>) {
        (adapter as? MoreNewsAdapter)?.submitList(news)
        (adapter as? MoreNewsAdapter)?.listener = onNewsDetailCallback
    }
}
