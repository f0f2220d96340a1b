package app.ads

import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager listener that passes the newly selected page's position to [onPageSelected].
 */
class PageChangeListenerAdapter(private val onPageSelected: (Int) -> Unit) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        onPageSelected.invoke(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
