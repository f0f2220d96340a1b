/*
 * A RecyclerView that, when constructed, creates its own NewsDetailAdapter and adds a
 * NewsDetailScrollListener built with a reference to this view; the callback property is only
 * stored here.
 */
package com.nordetor.radio.presentation.typeslivescomponents.news.recyclerNewsDetail

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import newsdetail.adapter.NewsDetailAdapter
import newsdetail.NewsDetailCallback
import newsdetail.adapter.NewsDetailScrollListener

class NewsDetailRecyclerView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    var onNewsDetailCallback: NewsDetailCallback? = null

    init {
        val scrollListener = NewsDetailScrollListener(this)
        val newsDetailAdapter = NewsDetailAdapter()
        // Tells RecyclerView that adapter changes do not alter this view's own size, so it can
        // skip re-measuring itself when items change.
        setHasFixedSize(true)
        // Registers the listener that is bound to this view
        addOnScrollListener(scrollListener)
        adapter = newsDetailAdapter
    }
}
