/*
 * Holds a platform row's selector image, switch and label with the LinearLayout root as typed
 * final fields; the constructor only stores what the adapter passes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


/**
 * Binding for a music platform row (profile_platform_item). PlatformAdapter looks the views up
 * itself and passes them in.
 */
public final class PlatformItemBinding implements ViewBinding {
    public final @NonNull LinearLayout rootView;

    public final @NonNull ImageView ivPlatformSelector;

    /**
     * An android.widget.Switch, not a compat or material switch, so only its framework API is
     * reachable through this field.
     */
    public final @NonNull Switch swPlatform;

    public final @NonNull TextView tvPlatformItem;

    public PlatformItemBinding(final @NonNull LinearLayout rootView,
            final @NonNull ImageView ivPlatformSelector, final @NonNull Switch swPlatform,
            final @NonNull TextView tvPlatformItem) {
        this.rootView = rootView;
        this.ivPlatformSelector = ivPlatformSelector;
        this.swPlatform = swPlatform;
        this.tvPlatformItem = tvPlatformItem;
    }

    /**
     * Narrows the return type to LinearLayout, so callers get the row root without a cast.
     */
    @Override
    public @NonNull LinearLayout getRoot() {
        return this.rootView;
    }
}
