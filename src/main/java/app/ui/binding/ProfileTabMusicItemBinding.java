/*
 * Inflates the profile music tab item layout with no parent and wraps its linear layout root and
 * title text view in a binding, failing if the title is absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;


public final class ProfileTabMusicItemBinding implements ViewBinding {
    public final @NonNull LinearLayout rootView;

    public final @NonNull TextView title;

    public ProfileTabMusicItemBinding(final @NonNull LinearLayout rootView,
            final @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull ProfileTabMusicItemBinding inflate(
            final @NonNull LayoutInflater inflater) {
        // With a null parent the root is not attached to anything and the caller must place it;
        // the root must be a LinearLayout for the cast below to succeed.
        final View root = inflater.inflate(R.layout.profile_tab_item_music, null, false);
        final TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.tvTabMusicTitle);
        if (title != null) {
            return new ProfileTabMusicItemBinding((LinearLayout) root, title);
        }
        // Only one view is required, so the ID is named directly without tracking it.
        final String missingId = root.getResources().getResourceName(
                R.id.tvTabMusicTitle);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
