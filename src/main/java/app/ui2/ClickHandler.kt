/*
 * Routes one click to one of three screens, chosen by kind. For that kind, the target is cast to
 * the matching screen type, so a mismatched target and kind throws ClassCastException on click.
 * Kinds other than 0, 1 and 2 do nothing.
 */
package app.ui2

import android.view.View
import com.nordetor.radio.presentation.onboarding.countryselection.CountrySelectionFragment
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerFragment
import com.prisaradio.replicapp.loscuarenta.R

class ClickHandler(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (kind) {

            0 -> {
                target as InfoDialogFragment

                // The fragment's onTransitionReceived answers Dismiss by closing the sheet.
                target.getViewModel().transitions.value = InfoDialogTransition.Dismiss
            }

            1 -> {

                target as CountrySelectionFragment

                // Returns the screen to its country list step and clears the station list; nothing
                // happens while binding is null.
                target.binding?.run {
                    tvCountrySelectionDescription.visibility = View.VISIBLE
                    tvSelectedStation.visibility = View.INVISIBLE

                    rvCountryList.visibility = View.VISIBLE
                    rvStationList.visibility = View.GONE
                    btnContinue.isEnabled = false
                    btnContinue.visibility = View.GONE

                    ivBack.visibility = View.GONE

                    tvCountrySelectionDescription.setText(R.string.onboarding_country_selection_description)
                    tvCountrySelectionTitle.setText(R.string.onboarding_country_selection_title)

                    target.renderStations(mutableListOf())
                }

            }

            2 -> {
                target as MaximizedPlayerFragment

                // The player service pauses whichever engine plays now.
                target.viewModel.player.pause()
            }

        }
    }
}
