package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


/**
 * Binding for the compound input field: a ConstraintLayout root with the text, the left and right
 * icons, the message line and the underline. EditTextView looks the views up itself.
 */
public final class EditTextBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull EditText etText;

    public final @NonNull ImageView ivLeft;

    public final @NonNull ImageView ivRigth;

    public final @NonNull TextView tvMessage;

    public final @NonNull View viewLine;

    public EditTextBinding(final @NonNull ConstraintLayout rootView, final @NonNull EditText etText,
            final @NonNull ImageView ivLeft, final @NonNull ImageView ivRigth,
            final @NonNull TextView tvMessage, final @NonNull View viewLine) {
        this.rootView = rootView;
        this.etText = etText;
        this.ivLeft = ivLeft;
        this.ivRigth = ivRigth;
        this.tvMessage = tvMessage;
        this.viewLine = viewLine;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
