package app.avatar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import mymusic.offline.MyMusicOfflineModeFragment;
import app.ui.podcastsoffline.MyPodcastsOfflineModeFragment;

public final class MusicPagerAdapter extends FragmentPagerAdapter {
    public MusicPagerAdapter(FragmentManager fm) {
        // Position 0 is music and every other position is podcasts. Titles and fragments share
        // that mapping, and getCount fixes the count at 2.
        super(fm, 1);
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return position == 0 ? "Mi m\u00fasica" : "Mis podcasts";
    }

    @Override
    public final Fragment getItem(int position) {
        return position == 0 ? new MyMusicOfflineModeFragment() : new MyPodcastsOfflineModeFragment();
    }
}
