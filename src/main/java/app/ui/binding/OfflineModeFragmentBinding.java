/*
 * Holds the offline screen's tab row, title text and pager with the ConstraintLayout root as typed
 * final fields; it has no inflate method, so the constructor simply stores the views its caller
 * found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for R.layout.offline_mode_fragment. OfflineModeFragment looks the views up and builds it;
 * only the tabs, the title and the pager are kept.
 */
public final class OfflineModeFragmentBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull TabLayout tlMusicPodcast;

    public final @NonNull TextView tvUserName;

    public final @NonNull ViewPager vpMusicPodcast;

    /**
     * The tab row and pager are only stored here; nothing in this class connects them.
     */
    public OfflineModeFragmentBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull TabLayout tlMusicPodcast, final @NonNull TextView tvUserName,
            final @NonNull ViewPager vpMusicPodcast) {
        this.rootView = rootView;
        this.tlMusicPodcast = tlMusicPodcast;
        this.tvUserName = tvUserName;
        this.vpMusicPodcast = vpMusicPodcast;
    }

    /**
     * Returns the stored ConstraintLayout root typed as View.
     */
    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
