/*
 * Binds the my data screen: inflate inflates the layout, optionally adds it to a parent, finds the
 * header and the preferences row, and builds the binding from them; the constructor stores what it
 * is given and getRoot returns the LinearLayout root.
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
 * Binding for the my data screen: a LinearLayout root with the included header (bound by
 * MyDataBinding) and the preferences row, both required.
 */
public final class MyDataFragmentBinding implements ViewBinding {
    public final @NonNull LinearLayout rootView;

    public final @NonNull MyDataBinding clMyDataHeader;

    public final @NonNull ConstraintLayout clPreferencesSelector;

    public MyDataFragmentBinding(final @NonNull LinearLayout rootView,
            final @NonNull MyDataBinding clMyDataHeader,
            final @NonNull ConstraintLayout clPreferencesSelector) {
        this.rootView = rootView;
        this.clMyDataHeader = clMyDataHeader;
        this.clPreferencesSelector = clPreferencesSelector;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull MyDataFragmentBinding inflate(
            @NonNull final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // Inflating against parent with attachToRoot false returns the layout's own root for the
        // LinearLayout cast; attached true needs a non-null parent.
        final View root = inflater.inflate(R.layout.my_data_fragment, parent, false);
        if (attached) {
            parent.addView(root);
        }
        // The first missing view is named in the exception.
        final int[] ids = {R.id.clMyDataHeader, R.id.clPreferencesSelector};
        final View[] views = new View[ids.length];
        // The header is looked up before the preferences row, so if both are missing only
        // clMyDataHeader is named.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                final String missingId = root.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The header view goes through MyDataBinding.bind instead of a cast, so the clMyDataHeader
        // field holds a nested binding; that call happens only after both lookups succeed.
        return new MyDataFragmentBinding((LinearLayout) root, MyDataBinding.bind(views[0]),
                (ConstraintLayout) views[1]);
    }
}
