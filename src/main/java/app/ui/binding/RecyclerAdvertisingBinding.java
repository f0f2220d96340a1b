/*
 * Inflates the advertising row layout under a given parent without attaching it and wraps its
 * constraint root and ad view in a binding, throwing if the ad view is absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nordetor.ads.RobapaginasAdView;
import com.prisaradio.replicapp.loscuarenta.R;


public final class RecyclerAdvertisingBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull RobapaginasAdView adView;

    public RecyclerAdvertisingBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull RobapaginasAdView adView) {
        this.rootView = rootView;
        this.adView = adView;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull RecyclerAdvertisingBinding inflate(
            final @NonNull LayoutInflater inflater, final ViewGroup parent) {
        // The parent is used only for layout parameters; attachToRoot false leaves the returned
        // view detached for the caller to add.
        final View root = inflater.inflate(R.layout.recycler_advertising, parent, false);
        final RobapaginasAdView adView =
                (RobapaginasAdView) ViewBindings.findChildViewById(root, R.id.rpView);
        if (adView != null) {
            return new RecyclerAdvertisingBinding((ConstraintLayout) root, adView);
        }
        // With a single required view the error can name rpView directly without tracking an ID.
        final String missingId = root.getResources().getResourceName(R.id.rpView);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
