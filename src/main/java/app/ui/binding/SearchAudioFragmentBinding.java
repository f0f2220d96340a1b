/*
 * Inflates the audio search page, binding its tab row to the field layout and its pager to pager.
 * inflate checks both ids in array order and throws on the first one that is absent, so a returned
 * binding always holds both views.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisaradio.replicapp.loscuarenta.R;

/**
 * Binding for the search's audio page: a LinearLayout root with the music/podcast tab row and the
 * pager, both required.
 */
public final class SearchAudioFragmentBinding implements ViewBinding {
    public final @NonNull LinearLayout rootView;

    public final @NonNull TabLayout layout;

    public final @NonNull ViewPager pager;

    public SearchAudioFragmentBinding(final @NonNull LinearLayout rootView,
            final @NonNull TabLayout layout, final @NonNull ViewPager pager) {
        this.rootView = rootView;
        this.layout = layout;
        this.pager = pager;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull SearchAudioFragmentBinding inflate(
            @NonNull final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // parent is dereferenced only when attached is true, so null is allowed otherwise.
        final View root = inflater.inflate(R.layout.search_audio_fragment, parent, false);
        if (attached) {
            parent.addView(root);
        }
        // The first missing view is named in the exception.
        final int[] ids = {R.id.tlSearchAudio, R.id.vpSearchAudio};
        final View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                final String missingId = root.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new SearchAudioFragmentBinding((LinearLayout) root, (TabLayout) views[0],
                (ViewPager) views[1]);
    }
}
