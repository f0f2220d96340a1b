/*
 * Builds the home preferences screen's binding. inflate creates the layout, optionally attaches
 * it, and looks up the four required children in array order, stopping at the first one not found.
 * The header is wrapped in its own MyDataBinding, so its inner views are reached through
 * clPreferencesHeader rather than directly.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;


/**
 * Binding for the home preferences hub: a LinearLayout root with the included header (bound by
 * MyDataBinding), the my data and preferences rows and the no-login panel, all required.
 */
public final class HomePreferencesFragmentBinding implements ViewBinding {
    public final @NonNull LinearLayout rootView;

    /**
     * A nested binding, not a view; inflate builds it from the header view.
     */
    public final @NonNull MyDataBinding clPreferencesHeader;

    public final @NonNull ConstraintLayout clMyDataSelector;

    public final @NonNull ConstraintLayout clPreferencesSelector;

    public final @NonNull ConstraintLayout clNoLogin;

    public HomePreferencesFragmentBinding(final @NonNull LinearLayout rootView,
            final @NonNull MyDataBinding clPreferencesHeader,
            final @NonNull ConstraintLayout clMyDataSelector,
            final @NonNull ConstraintLayout clPreferencesSelector,
            final @NonNull ConstraintLayout clNoLogin) {
        this.rootView = rootView;
        this.clPreferencesHeader = clPreferencesHeader;
        this.clMyDataSelector = clMyDataSelector;
        this.clPreferencesSelector = clPreferencesSelector;
        this.clNoLogin = clNoLogin;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    /**
     * attached true requires a non-null parent, since the root is then added to it.
     */
    public static @NonNull HomePreferencesFragmentBinding inflate(
            @NonNull final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // Passing false keeps the returned root as the preferences layout rather than the parent,
        // which the cast to LinearLayout below relies on.
        final View root = inflater.inflate(R.layout.home_preferences_fragment, parent, false);
        if (attached) {
            parent.addView(root);
        }
        // The first missing view is named in the exception.
        final int[] ids = {R.id.clPreferencesHeader, R.id.clMyDataSelector,
                R.id.clPreferencesSelector, R.id.clNoLogin};
        final View[] views = new View[ids.length];
        // Slot i of views matches slot i of ids, which the constructor call depends on. With all
        // four found, views[0] is the header and views[3] is the no-login panel.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                final String missingId = root.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The casts assume a LinearLayout root and ConstraintLayout rows; a layout that differs
        // fails with a ClassCastException.
        return new HomePreferencesFragmentBinding((LinearLayout) root, MyDataBinding.bind(views[0]),
                (ConstraintLayout) views[1], (ConstraintLayout) views[2], (ConstraintLayout) views[3]);
    }
}
