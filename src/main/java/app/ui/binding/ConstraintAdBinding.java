/*
 * Holds a constraint layout root together with its ad view, so callers reach both without lookups;
 * getRoot hands back the root as a plain View.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nordetor.ads.RobapaginasAdView;

public final class ConstraintAdBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull RobapaginasAdView adView;

    /**
     * Both references are stored as given; no lookup or type check happens here.
     */
    public ConstraintAdBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull RobapaginasAdView adView) {
        this.rootView = rootView;
        this.adView = adView;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
