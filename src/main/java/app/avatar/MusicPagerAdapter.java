package app.avatar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.f0_2;
import androidx.fragment.app.x_2;

import mymusic.offline.MyMusicOfflineModeFragment;
import app.ui.podcastsoffline.MyPodcastsOfflineModeFragment;

public final class MusicPagerAdapter extends f0_2 {
    public MusicPagerAdapter(x_2 fm) {
        // Position 0 is music and every other position is podcasts. Titles and fragments share
        // that mapping, and c fixes the count at 2.
        super(fm, 1);
    }

    @Override
    public final int c() {
        return 2;
    }

    @Override
    public final CharSequence d(int position) {
        return position == 0 ? "Mi m\u00fasica" : "Mis podcasts";
    }

    @Override
    public final Fragment k(int position) {
        return position == 0 ? new MyMusicOfflineModeFragment() : new MyPodcastsOfflineModeFragment();
    }
}
