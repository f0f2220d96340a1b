/*
 * Adapter for a read-only list of strings, one text row per entry. It has no listeners, so rows
 * only show text.
 */
package app.privacy.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prisaradio.replicapp.loscuarenta.databinding.PrivacyPreferenceInfoItemBinding

class InfoAdapter(
    private val items: ArrayList<String>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = PrivacyPreferenceInfoItemBinding
            .inflate(inflater, parent, false)
        return InfoItemHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast assumes every holder came from onCreateViewHolder, which always creates
        // InfoItemHolder.
        val vh = holder as InfoItemHolder
        vh.binding.tvPrivacyPreferenceInfoTitleItem.text = items[position]
    }

    /**
     * An empty list shows no rows.
     */
    override fun getItemCount(): Int = items.size

    class InfoItemHolder(
        val binding: PrivacyPreferenceInfoItemBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
