/*
 * Sets a download-size row's background from its selection flag. True gives the selected drawable,
 * and false or null resets it to white, so a recycled row never keeps a stale highlight.
 */
package app.download3

import androidx.core.content.ContextCompat
import com.prisaradio.replicapp.loscuarenta.R

internal class SelectionBackgroundFunction(private val viewHolder: SpaceDownloadAdapter.SpaceViewHolder) :
    Function1<Boolean?, Unit> {
    override fun invoke(p1: Boolean?) {
        if(p1 == true) {
            viewHolder.binding.clMain.setBackgroundResource(R.drawable.background_selected)
        }else{
            viewHolder.binding.clMain.setBackgroundColor(
                ContextCompat.getColor(
                    viewHolder.itemView.context,
                    R.color.white
                )
            )
        }
    }

}
