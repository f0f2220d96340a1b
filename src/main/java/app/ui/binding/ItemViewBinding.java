package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a row of the download-space list; the caller passes the views in, since no lookup
 * happens here. kind tells which row layout built it.
 */
public final class ItemViewBinding implements ViewBinding {
    public final int kind;

    public final @NonNull ConstraintLayout rootView;

    public final @NonNull ConstraintLayout clMain;

    public final @NonNull AppCompatTextView tvSizeDownload;

    public ItemViewBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull ConstraintLayout clMain, final @NonNull AppCompatTextView tvSizeDownload,
            final int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.clMain = clMain;
        this.tvSizeDownload = tvSizeDownload;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
