/*
 * Creates or wraps the privacy opposition row and exposes its check box and title. inflate builds
 * the view tree from the layout and hands it to bind, which finds both children by id and fails
 * fast if one is absent, so a caller never gets a binding with a missing field.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;


/**
 * Binding for one opposition row of the privacy preferences: a ConstraintLayout root with the
 * check box and the title, both required.
 */
public final class PrivacyOppositeItemBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull CheckBox checkBox;

    public final @NonNull TextView title;

    public PrivacyOppositeItemBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull CheckBox checkBox, final @NonNull TextView title) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.title = title;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    /**
     * Inflating with attachToRoot false returns the row itself rather than the parent, and bind
     * needs the row. The parent is still passed, so the row gets layout parameters for that
     * container. When attached is true, parent must not be null, since addView is then called on
     * it.
     */
    public static @NonNull PrivacyOppositeItemBinding inflate(
            @NonNull final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        final View root = inflater.inflate(R.layout.privacy_opposite_item, parent, false);
        if (attached) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull PrivacyOppositeItemBinding bind(@NonNull final View root) {
        // The first missing view is named in the exception.
        int id = R.id.checkBox;
        final CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(root, id);
        if (checkBox != null) {
            id = R.id.title;
            final TextView title = (TextView) ViewBindings.findChildViewById(root, id);
            if (title != null) {
                return new PrivacyOppositeItemBinding((ConstraintLayout) root, checkBox, title);
            }
        }
        // Reached when either lookup returned null, and id still holds the lookup that failed. For
        // example, if the check box was found but the title was not, id is R.id.title.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
