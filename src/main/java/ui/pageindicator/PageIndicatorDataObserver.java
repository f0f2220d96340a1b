/*
 * Keeps a page indicator in step with its ViewPager's adapter. When the data set changes, it sets
 * the indicator's positions to the pager's current page, ends any running animation and then sets
 * the new page count.
 */
package ui.pageindicator;

import android.animation.Animator;
import android.database.DataSetObserver;

import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import animationcontrol.Presenter;
import animationtype.IndicatorAnimation;

public final class PageIndicatorDataObserver extends DataSetObserver {

    public final PageIndicatorView indicatorView;

    public PageIndicatorDataObserver(PageIndicatorView indicatorView) {
        super();
        this.indicatorView = indicatorView;
    }

    @Override
    public final void onChanged() {
        ViewPager pager = indicatorView.viewPager;
        // With no pager or adapter there is no count to read, so the indicator is left unchanged.
        if (pager == null || pager.getAdapter() == null){
            return;
        }
        int count = pager.getAdapter().getCount();
        int currentItem = pager.getCurrentItem();
        // All three positions get the current page so they agree before setCount runs.
        indicatorView.manager.indicator().selectedPosition = currentItem;
        indicatorView.manager.indicator().selectingPosition = currentItem;
        indicatorView.manager.indicator().lastSelectedPosition = currentItem;

        // Stop any running indicator animation before the count changes
        Presenter presenter = indicatorView.manager.animationManager.presenter;
        if (presenter != null) {
            IndicatorAnimation animationManager = presenter.animation;
            if (animationManager != null) {
                Animator animator = animationManager.animator;

                if (animator != null && animator.isStarted()) {
                    // end() moves the animator straight to its final values.
                    animationManager.animator.end();
                }
            }
        }

        indicatorView.setCount(count);
    }
}
