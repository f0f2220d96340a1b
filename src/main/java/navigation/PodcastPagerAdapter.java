/*
 * Supplies a two-tab pager: position 0 is a new MyMusicFragment titled Mi música, and any other
 * position is a new MyPodcastsFragment titled Mis podcasts.
 */
package navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.download.model.MyPodcastsFragment;
import app.mymusic.MyMusicFragment;

public final class PodcastPagerAdapter extends FragmentPagerAdapter {
    /**
     * Constructor
     */
    public PodcastPagerAdapter(final FragmentManager fm) {
        // 0 selects FragmentPagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode, which reports page
        // visibility through setUserVisibleHint.
        super(fm, 0);
    }


    /**
     *  Count Size Tabs
     */
    @Override
    public final int getCount() {
        // Must stay in step with getPageTitle and getItem, which treat every position other than 0
        // as the podcasts tab.
        return 2;
    }


    /**
     * Get the title for this Tab
     */
    @Override
    public final CharSequence getPageTitle(int position) {
        String title = "Mi música";
        if (position != 0) {
            title = "Mis podcasts";
        }
        return title;
    }


    /**
     *  Get the Fragment for this tab
     */
    @Override
    public final Fragment getItem(int position) {
        Fragment page;
        if (position == 0) {
            page = new MyMusicFragment();
        } else {
            page = new MyPodcastsFragment();
        }
        return page;
    }
}
