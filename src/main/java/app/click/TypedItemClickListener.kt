/*
 * Forwards a header click to HomeFeedAdapter2's listener, passing the item and the type string
 * fixed at construction.
 */
package app.click

import android.view.View
import app.items.ComponentEntity

class TypedItemClickListener( private val adapter: HomeFeedAdapter2,private val item: ComponentEntity, private val type: String): View.OnClickListener
{
    override fun onClick(v: View?) {
        adapter.listener?.onItemClick(item, type)
    }
}
