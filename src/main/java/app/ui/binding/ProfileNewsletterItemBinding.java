/*
 * Inflates the newsletter row and returns a binding holding its name text and subscription switch.
 * Lookup happens only inside inflate. Each id in a fixed array is searched in order, and the loop
 * throws on the first one that is absent, so the constructor only receives found views when it is
 * called from here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisaradio.replicapp.loscuarenta.R;


/**
 * Binding for a newsletter row (profile_newsletter_item): its name and its subscription switch,
 * both required.
 */
public final class ProfileNewsletterItemBinding implements ViewBinding {
    public final @NonNull LinearLayout rootView;

    public final @NonNull TextView tvNewsletterItem;

    public final @NonNull Switch swNewsletter;

    public ProfileNewsletterItemBinding(final @NonNull LinearLayout rootView,
            final @NonNull TextView tvNewsletterItem, final @NonNull Switch swNewsletter) {
        this.rootView = rootView;
        this.tvNewsletterItem = tvNewsletterItem;
        this.swNewsletter = swNewsletter;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return this.rootView;
    }

    public static @NonNull ProfileNewsletterItemBinding inflate(
            @NonNull final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // parent may be null only when attached is false, because addView is called on it
        // otherwise.
        final View root = inflater.inflate(R.layout.profile_newsletter_item, parent, false);
        if (attached) {
            parent.addView(root);
        }
        // The first missing view is named in the exception.
        final int[] ids = {R.id.tvNewsletterItem, R.id.swNewsletter};
        final View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                final String missingId = root.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new ProfileNewsletterItemBinding((LinearLayout) root, (TextView) views[0],
                (Switch) views[1]);
    }
}
