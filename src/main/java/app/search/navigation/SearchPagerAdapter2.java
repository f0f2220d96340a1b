/*
 * Supplies the two search result tabs for a ViewPager: position 0 is a music search page and
 * position 1 a podcast search page. getItem creates each page fresh, copying the current query
 * into its arguments under the key field. getPageTitle labels the same positions.
 */
package app.search.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nordetor.radio.presentation.search.SearchMusicFragment;
import com.nordetor.radio.presentation.search.SearchPodcastFragment;

public final class SearchPagerAdapter2 extends FragmentPagerAdapter {
    /**
     * Copied into each page's arguments when getItem creates it; set it first, or pages get the empty
     * query.
     */
    public String query = "";

    public SearchPagerAdapter2(FragmentManager fm) {
        super(fm, 0);
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public Fragment getItem(int i2) {
        if (i2 == 0) {
            Fragment searchMusicFragment = new SearchMusicFragment();
            Bundle bundle = new Bundle();
            bundle.putString("field", query);
            searchMusicFragment.setArguments(bundle);
            return searchMusicFragment;
        } else if (i2 != 1) {
            Fragment searchMusicFragment2 = new SearchMusicFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("field", query);
            searchMusicFragment2.setArguments(bundle2);
            return searchMusicFragment2;
        } else {
            Fragment searchPodcastFragment = new SearchPodcastFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("field", query);
            searchPodcastFragment.setArguments(bundle3);
            return searchPodcastFragment;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int i2) {
        if (i2 == 0) {
            return "Música";
        }
        if (i2 != 1) {
            return "Música";
        }
        return "Podcast";
    }
}
