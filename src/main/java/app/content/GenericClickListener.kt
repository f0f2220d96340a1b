/*
 * Routes a row tap to the matching adapter listener by the type number given at construction.
 * genericContext and item are cast to the classes that number expects, so a mismatched pair throws
 * ClassCastException.
 */
package app.content

import android.view.View
import app.currentprogram.SearchItemViewEntity
import app.items.ComponentEntity
import com.nordetor.radio.presentation.search.SearchResultsAdapter

class GenericClickListener(val type: Int, val genericContext: Any, val item: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // Numbers other than 0 and 1 do nothing.
        when(type){
            0 -> {
                val itemEntity = item as ComponentEntity
                val adapter = genericContext as ContentAdapter
                adapter.listener?.onItemSelected(itemEntity, "eventos")
            }
            1 -> {
                val itemEntity = item as SearchItemViewEntity
                val adapter = genericContext as SearchResultsAdapter
                adapter.listener?.onQuerySelected(itemEntity.urlWebView)
            }
        }

    }
}
