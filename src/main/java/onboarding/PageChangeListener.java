package onboarding;

import androidx.viewpager.widget.ViewPager;

import com.prisaradio.replicapp.loscuarenta.R;

import binding.OnboardingBinding;
import pager.ViewPagerAdapter;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
	public final OnboardingBinding binding;

	public PageChangeListener(OnboardingBinding binding) {
		this.binding = binding;
	}

	@Override
	public final void a(float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageSelected(int position) {
		OnboardingBinding binding = this.binding;

		ViewPagerAdapter adapter = binding.viewPager.getAdapter();
		// With no adapter set, lastPage is false and the button always stays on skip.
		boolean lastPage = adapter != null && position == adapter.getCount() - 1;

		// The last page reads as end and every other page as skip, so it updates on each page
		// change.
		binding.skipButton.setText(lastPage ? R.string.end_button : R.string.skip_button);
	}
}
