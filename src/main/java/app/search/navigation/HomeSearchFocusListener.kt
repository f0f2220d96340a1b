/*
 * When the home search field gains focus, sets a 500-pixel top margin on the search container;
 * losing focus leaves the margin unchanged.
 */
package app.search.navigation

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.nordetor.radio.presentation.search.HomeSearchFragment

class HomeSearchFocusListener(private val fragment: HomeSearchFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.binding?.clSearcher?.let {
                (it.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(0,500,0,0)
            }
        }

    }

}
