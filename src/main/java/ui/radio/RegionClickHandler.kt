package ui.radio

import android.view.View
import app.content.model.RegionDataEntity
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations.RadioStationAdapter.StationActionListener

/**
 * Click kinds of region rows. Kind 0 reports the tapped region's id to the station list's
 * listener; with a null owner the click is ignored.
 */
class RegionClickHandler(
    private val clickType: Int,
    private val owner: Any?,
    private val data: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> (owner as StationActionListener?)?.onRegionSelected((data as RegionDataEntity).id)
        }
    }
}
