/*
 * Updates the walkthrough's skip button as the pager's page changes. The button reads as the end
 * label on the last page and as the skip label on any other page. Scroll callbacks do nothing, so
 * only a page selection changes the button text.
 */
package onboarding;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prisaradio.replicapp.loscuarenta.R;

import com.nordetor.radio.databinding.WalkthroughActivityBinding;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
	public final WalkthroughActivityBinding binding;

	public PageChangeListener(WalkthroughActivityBinding binding) {
		this.binding = binding;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageSelected(int position) {
		WalkthroughActivityBinding binding = this.binding;

		PagerAdapter adapter = binding.vpWalkthrough.getAdapter();
		// A missing adapter counts as not the last page; with 4 pages, only position 3 is last.
		boolean lastPage = adapter != null && position == adapter.getCount() - 1;

		binding.tvSkip.setText(lastPage ? R.string.end_button : R.string.skip_button);
	}
}
