package newsdetail.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import app.favourites.LayoutViewHolder
import app.ui.binding.ProfileTabPodcastItemBinding

/**
 * Each holder keeps its own list, so only this holder skips the position it last requested.
 */
class AdViewHolder(val binding: ProfileTabPodcastItemBinding) :
    LayoutViewHolder(binding.root as ConstraintLayout) {

    // Posiciones cuyo anuncio ya se ha solicitado
    val shownAdPositions = arrayListOf<Int>()
}
