/*
 * Binds the profile's music and podcast screen so a fragment can reach the header, tabs and pager
 * through typed fields. inflate inflates the layout, optionally adds it to a parent, looks each
 * required child up in a fixed order and hands them to the constructor, which stores them; getRoot
 * returns the LinearLayout root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisaradio.replicapp.loscuarenta.R;


/**
 * Binding for the profile's music and podcast tabs: a LinearLayout root with the header (avatar,
 * user name, local station and the arrow to my data), the tab row and the pager, all required.
 */
public final class MusicPodcastFragmentBinding implements ViewBinding {
    public final @NonNull LinearLayout rootView;

    public final @NonNull ConstraintLayout clMyDataHeader;

    public final @NonNull ImageView ivAvatar;

    public final @NonNull TextView tvUserName;

    public final @NonNull TextView tvNameLocalStation;

    public final @NonNull ImageView ivGoToMyData;

    public final @NonNull TabLayout tlMusicPodcast;

    public final @NonNull ViewPager vpMusicPodcast;

    public MusicPodcastFragmentBinding(final @NonNull LinearLayout rootView,
            final @NonNull ConstraintLayout clMyDataHeader, final @NonNull ImageView ivAvatar,
            final @NonNull TextView tvUserName, final @NonNull TextView tvNameLocalStation,
            final @NonNull ImageView ivGoToMyData, final @NonNull TabLayout tlMusicPodcast,
            final @NonNull ViewPager vpMusicPodcast) {
        this.rootView = rootView;
        this.clMyDataHeader = clMyDataHeader;
        this.ivAvatar = ivAvatar;
        this.tvUserName = tvUserName;
        this.tvNameLocalStation = tvNameLocalStation;
        this.ivGoToMyData = ivGoToMyData;
        this.tlMusicPodcast = tlMusicPodcast;
        this.vpMusicPodcast = vpMusicPodcast;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull MusicPodcastFragmentBinding inflate(
            @NonNull final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // attachToRoot is false so inflate returns the layout's own root rather than parent, which
        // the LinearLayout cast needs; attached true requires a non-null parent for addView.
        final View root = inflater.inflate(R.layout.music_podcast_fragment, parent, false);
        if (attached) {
            parent.addView(root);
        }
        // The first missing view is named in the exception.
        final int[] ids = {R.id.clMyDataHeader, R.id.ivAvatar, R.id.tvUserName,
                R.id.tvNameLocalStation, R.id.ivGoToMyData, R.id.tlMusicPodcast, R.id.vpMusicPodcast};
        final View[] views = new View[ids.length];
        // Slot i of views matches ids[i] and the constructor's parameter order after the root; the
        // loop stops at the first null, so if tlMusicPodcast is absent, i is 5, the pager is never
        // looked up, and the message ends in package:id/tlMusicPodcast form.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                final String missingId = root.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The casts run only after all seven lookups succeed, so a wrong view type shows up as
        // ClassCastException, not the missing-view message; the tab row and pager are only stored
        // here, not connected.
        return new MusicPodcastFragmentBinding((LinearLayout) root, (ConstraintLayout) views[0],
                (ImageView) views[1], (TextView) views[2], (TextView) views[3],
                (ImageView) views[4], (TabLayout) views[5], (ViewPager) views[6]);
    }
}
