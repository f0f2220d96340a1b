/*
 * Inflates the login screen, optionally attaches it, and binds its six required children. The
 * lookups are nested so each runs only after the previous one succeeded. id is moved on before
 * each lookup, so falling out of the nesting leaves it naming the first view not found, which the
 * final throw reports.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.nordetor.radio.presentation.views.edittext.EditTextView;
import com.prisaradio.replicapp.loscuarenta.R;


/**
 * Binding for the e-mail and password login: a LinearLayout root with the back icon, the mail and
 * password fields, the remember-me box, the forgotten-password link and the login button, all
 * required.
 */
public final class LoginFragmentBinding implements ViewBinding {
    public final @NonNull LinearLayout rootView;

    public final @NonNull ImageView ivBack;

    /**
     * Both fields are typed as EditTextView rather than a platform EditText.
     */
    public final @NonNull EditTextView etcMail;

    public final @NonNull EditTextView etcPassword;

    public final @NonNull CheckBox cbRemember;

    public final @NonNull TextView tvForget;

    public final @NonNull AppCompatButton btLogin;

    public LoginFragmentBinding(final @NonNull LinearLayout rootView,
            final @NonNull ImageView ivBack, final @NonNull EditTextView etcMail,
            final @NonNull EditTextView etcPassword, final @NonNull CheckBox cbRemember,
            final @NonNull TextView tvForget, final @NonNull AppCompatButton btLogin) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.etcMail = etcMail;
        this.etcPassword = etcPassword;
        this.cbRemember = cbRemember;
        this.tvForget = tvForget;
        this.btLogin = btLogin;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    /**
     * attached true needs a non-null parent, since the root is then added to it.
     */
    public static @NonNull LoginFragmentBinding inflate(
            @NonNull final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // Inflating with attachToRoot false keeps root as the login layout, which the cast to
        // LinearLayout relies on.
        final View root = inflater.inflate(R.layout.login_fragment, parent, false);
        if (attached) {
            parent.addView(root);
        }
        // The first missing view is named in the exception.
        int id = R.id.ivBack;
        final ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
        // The checks run in this order: back icon, mail, password, remember box, forget link,
        // login button. For example, with the first three found and cbRemember absent, id ends as
        // cbRemember's id.
        if (ivBack != null) {
            id = R.id.etcMail;
            final EditTextView etcMail = (EditTextView) ViewBindings.findChildViewById(root, id);
            if (etcMail != null) {
                id = R.id.etcPassword;
                final EditTextView etcPassword =
                        (EditTextView) ViewBindings.findChildViewById(root, id);
                if (etcPassword != null) {
                    id = R.id.cbRemember;
                    final CheckBox cbRemember = (CheckBox) ViewBindings.findChildViewById(root, id);
                    if (cbRemember != null) {
                        id = R.id.tvForget;
                        final TextView tvForget = (TextView) ViewBindings.findChildViewById(root, id);
                        if (tvForget != null) {
                            id = R.id.btLogin;
                            final AppCompatButton btLogin =
                                    (AppCompatButton) ViewBindings.findChildViewById(root, id);
                            if (btLogin != null) {
                                // Reached only when all six were found. The casts above and here
                                // throw a ClassCastException if a view or the root has another
                                // type.
                                return new LoginFragmentBinding((LinearLayout) root, ivBack,
                                        etcMail, etcPassword, cbRemember, tvForget, btLogin);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full resource name for the message.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
