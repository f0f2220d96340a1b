/*
 * Holds a constraint layout root and its header image view so callers reach both directly; getRoot
 * returns the root for attaching to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class HeaderImageBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView headerImage;

    public HeaderImageBinding(ConstraintLayout rootView, ImageView headerImage) {
        this.rootView = rootView;
        this.headerImage = headerImage;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
