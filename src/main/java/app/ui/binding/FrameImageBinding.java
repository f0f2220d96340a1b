/*
 * Holds a frame layout and the image view inside it, and hands the frame back from getRoot so the
 * pair can be attached as one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

public final class FrameImageBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;

    public final AppCompatImageView imageView;

    public FrameImageBinding(FrameLayout rootView, AppCompatImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }


}
