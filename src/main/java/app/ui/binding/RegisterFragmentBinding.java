/*
 * Holds the root and eleven views of the e-mail registration form as final public fields, from the
 * two action buttons to the login text. The class performs no lookup or inflation: whoever
 * constructs it supplies every reference. Callers then read the fields directly and use getRoot as
 * the content view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nordetor.radio.presentation.views.edittext.EditTextView;


/**
 * Binding for the e-mail registration form: the accept-all and configure buttons, the conditions
 * box, the birthday, mail and both password fields, the social icons, the preferences text and the
 * go-to-login text. RegisterFragmentBindingInflater looks them up.
 */
public final class RegisterFragmentBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull AppCompatButton btAcceptAll;

    public final @NonNull AppCompatButton btConfig;

    public final @NonNull CheckBox cbLegal;

    public final @NonNull EditTextView etcBirthday;

    public final @NonNull EditTextView etcMail;

    public final @NonNull EditTextView etcPassword;

    public final @NonNull EditTextView etcRepeatPassword;

    public final @NonNull ImageView icFacebook;

    public final @NonNull ImageView icGoogle;

    public final @NonNull TextView tvPreferences;

    public final @NonNull TextView tvRegister;

    public RegisterFragmentBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull AppCompatButton btAcceptAll, final @NonNull AppCompatButton btConfig,
            final @NonNull CheckBox cbLegal, final @NonNull EditTextView etcBirthday,
            final @NonNull EditTextView etcMail, final @NonNull EditTextView etcPassword,
            final @NonNull EditTextView etcRepeatPassword, final @NonNull ImageView icFacebook,
            final @NonNull ImageView icGoogle, final @NonNull TextView tvPreferences,
            final @NonNull TextView tvRegister) {
        this.rootView = rootView;
        this.btAcceptAll = btAcceptAll;
        this.btConfig = btConfig;
        this.cbLegal = cbLegal;
        this.etcBirthday = etcBirthday;
        this.etcMail = etcMail;
        this.etcPassword = etcPassword;
        this.etcRepeatPassword = etcRepeatPassword;
        this.icFacebook = icFacebook;
        this.icGoogle = icGoogle;
        this.tvPreferences = tvPreferences;
        this.tvRegister = tvRegister;
    }

    /**
     * Returns the ConstraintLayout root typed as View, so callers that need ConstraintLayout
     * methods must read rootView instead.
     */
    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
