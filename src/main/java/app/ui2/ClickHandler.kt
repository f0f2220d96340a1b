package app.ui2

import android.view.View
import com.nordetor.radio.presentation.onboarding.countryselection.CountrySelectionFragment
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerFragment
import com.prisaradio.replicapp.loscuarenta.R
import io.didomi.sdk.ma_2
import io.didomi.sdk.mg_2
import io.didomi.sdk.o0_2
import io.didomi.sdk.u5_2
import io.didomi.sdk.v1_2

/**
 * One listener serves several screens. The kind value picks the branch and fixes which type target
 * must be. A mismatched target throws ClassCastException on click.
 */
class ClickHandler(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (kind) {

            0 -> {
                target as InfoDialogFragment

                target.getViewModel().transitions.value = InfoDialogTransition.Dismiss
            }

            1 -> {

                target as CountrySelectionFragment

                // With no binding, nothing is reset. Otherwise the screen returns to the country
                // list, and the station views, continue and back are hidden.
                target.binding?.run {
                    tvDescription.visibility = View.VISIBLE
                    gvStations.visibility = View.INVISIBLE

                    rvCountryList.visibility = View.VISIBLE
                    rvStationList.visibility = View.GONE
                    btContinue.isEnabled = false
                    btContinue.visibility = View.GONE

                    ivBack.visibility = View.GONE

                    tvDescription.setText(R.string.onboarding_country_selection_description)
                    tvTitle.setText(R.string.onboarding_country_selection_title)

                    // An empty list clears any stations rendered before.
                    target.renderStations(mutableListOf())
                }

            }

            2 -> {
                target as MaximizedPlayerFragment

                // The player service pauses whichever engine plays now.
                target.viewModel.player.pause()
            }

            3 -> ma_2.t0(target as ma_2, view)

            4 -> mg_2.s0(target as u5_2, view)

            5 -> o0_2.h(target as o0_2, view)

            else -> v1_2.n0(target as v1_2, view)

        }
    }
}
