/*
 * Outer adapter for the privacy preferences screen, with one section row per entry of
 * privatePreferenceList. An entry's type string picks a consent section, an opposition section or
 * an info section, and the last position is always the info section. The consent and opposition
 * sections each hold a nested adapter over listConsent or listOpposition. This adapter listens to
 * both nested adapters, copies toggled selections into its own lists by idAuto, and passes
 * full-list and select-all changes on to its own listener.
 */
package app.privacy.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.items2.SelectableItem
import com.prisaradio.replicapp.loscuarenta.R
import com.prisaradio.replicapp.loscuarenta.databinding.RecyclerConsentBinding
import com.prisaradio.replicapp.loscuarenta.databinding.RecyclerInfoPreferencesBinding
import com.prisaradio.replicapp.loscuarenta.databinding.RecyclerOppositeBinding

class PrivacyPreferencesAdapter(
    private val privatePreferenceList: ArrayList<SelectableItem>,
    private val listConsent: ArrayList<SelectableItem>,
    private val listOpposition: ArrayList<SelectableItem>,
    private val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ConsentAdapter.ConsentItemListener,
    PrivacyPreferenceOppositeAdapter.OppositeItemListener {

    /**
     * These flags make sure the nested consent and opposition adapters are created only on the
     * first bind. Later binds of those rows leave the views as they are.
     */
    private var consentBound = false
    private var oppositionBound = false

    interface PrivacyChangeListener {
        fun onListsChanged(consent: ArrayList<SelectableItem>, opposition: ArrayList<SelectableItem>)
        fun onAllSelectionChanged(selected: Boolean)
    }

    /**
     * Receives both whole lists after any single toggle, and select-all events from either
     * section.
     */
    var listener: PrivacyChangeListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Unknown view types fall through to the info section, matching getItemViewType's default.
        return when (viewType) {
            ITEM_CONSENT -> {
                val binding = RecyclerConsentBinding
                    .inflate(inflater, parent, false)
                ConsentSectionHolder(binding)
            }
            ITEM_OPPOSITION -> {
                val binding = RecyclerOppositeBinding
                    .inflate(inflater, parent, false)
                OppositionSectionHolder(binding)
            }
            else -> {
                val binding = RecyclerInfoPreferencesBinding
                    .inflate(inflater, parent, false)
                InfoSectionHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder made by onCreateViewHolder extends PrivacyHolder, so the cast holds.
        val vh = holder as PrivacyHolder
        when (getItemViewType(position)) {
            ITEM_CONSENT -> if (!consentBound) { vh.bind(); consentBound = true }
            ITEM_OPPOSITION -> if (!oppositionBound) { vh.bind(); oppositionBound = true }
            else -> vh.bind()
        }
    }

    override fun getItemCount(): Int = privatePreferenceList.size

    /**
     * With three entries of types consent, opposition and consent, the types are 0, 1 and 2,
     * because the last position is info whatever its type.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == itemCount - 1 -> ITEM_INFO
            privatePreferenceList[position].type == TYPE_CONSENT -> ITEM_CONSENT
            privatePreferenceList[position].type == TYPE_OPPOSITION -> ITEM_OPPOSITION
            else -> ITEM_INFO
        }
    }

    /**
     * Every consent entry with the same idAuto gets the new state, duplicates included. The
     * listener is then notified even if nothing matched.
     */
    override fun onItemToggled(item: SelectableItem) {
        for (consent in listConsent) {
            if (consent.idAuto == item.idAuto) {
                consent.selected = item.selected
            }
        }
        listener?.onListsChanged(listConsent, listOpposition)
    }

    /**
     * Called by the opposition adapter. It mirrors onItemToggled, but for listOpposition.
     */
    override fun onItemClick(item: SelectableItem) {
        for (opposite in listOpposition) {
            if (opposite.idAuto == item.idAuto) {
                opposite.selected = item.selected
            }
        }
        listener?.onListsChanged(listConsent, listOpposition)
    }

    /**
     * The opposition section's select-all change, passed on unchanged.
     */
    override fun onCheckedChanged(isChecked: Boolean) {
        listener?.onAllSelectionChanged(isChecked)
    }

    /**
     * Called by ConsentAdapter when a title with a description is clicked, with that item's
     * current selection.
     */
    override fun onAllToggled(isSelected: Boolean) {
        listener?.onAllSelectionChanged(isSelected)
    }

    /**
     * Lets onBindViewHolder bind any section without knowing its concrete type.
     */
    abstract class PrivacyHolder(root: ConstraintLayout) : RecyclerView.ViewHolder(root) {
        abstract fun bind()
    }

    inner class ConsentSectionHolder(
        private val binding: RecyclerConsentBinding,
    ) : PrivacyHolder(binding.root) {
        override fun bind() {
            binding.tvPrivatePreferenceConsentTitle.visibility = View.VISIBLE
            binding.tvPrivatePreferenceConsentSubTitle.visibility = View.VISIBLE
            // The nested adapter shares listConsent, so changes made by its checkboxes land in the
            // same list this adapter reports.
            val adapter = ConsentAdapter(listConsent)
            adapter.listener = this@PrivacyPreferencesAdapter
            binding.rvPrivacyPreferencesConsent.adapter = adapter
        }
    }

    inner class OppositionSectionHolder(
        private val binding: RecyclerOppositeBinding,
    ) : PrivacyHolder(binding.root) {
        override fun bind() {
            binding.tvPrivatePreferenceOppositeTitle.visibility = View.VISIBLE
            binding.tvPrivatePreferenceOppositeSubTitle.visibility = View.VISIBLE
            // Same sharing as the consent section, but with listOpposition.
            val adapter = PrivacyPreferenceOppositeAdapter(listOpposition)
            adapter.listener = this@PrivacyPreferencesAdapter
            binding.rvPrivacyPreferencesOpposite.adapter = adapter
        }
    }

    inner class InfoSectionHolder(
        private val binding: RecyclerInfoPreferencesBinding,
    ) : PrivacyHolder(binding.root) {
        /**
         * Rebuilt on every bind, since info rows are not guarded by a flag. It always shows the
         * five purpose strings, whatever the entry holds.
         */
        override fun bind() {
            binding.tvPrivatePreferenceInfoTitle.text =
                itemView.resources.getString(R.string.register_pref_privacity_finalidades)
            val infoItems = arrayListOf(
                context.resources.getString(R.string.register_pref_privacity_finalidad1),
                context.resources.getString(R.string.register_pref_privacity_finalidad2),
                context.resources.getString(R.string.register_pref_privacity_finalidad3),
                context.resources.getString(R.string.register_pref_privacity_finalidad4),
                context.resources.getString(R.string.register_pref_privacity_finalidad5),
            )
            binding.rvPrivacyPreferencesInfo.adapter = InfoAdapter(infoItems)
        }
    }

    /**
     * View types are the numbers used inside this adapter, and the type strings are matched
     * exactly against SelectableItem.type.
     */
    companion object {
        private const val ITEM_CONSENT = 0
        private const val ITEM_OPPOSITION = 1
        private const val ITEM_INFO = 2
        private const val TYPE_CONSENT = "consentimiento"
        private const val TYPE_OPPOSITION = "oposicion"
    }
}
