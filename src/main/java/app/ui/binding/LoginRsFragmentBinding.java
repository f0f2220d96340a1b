/*
 * Wraps the views of the social login layout in typed final fields so a fragment needs no repeated
 * lookups. The static inflate method inflates the layout, optionally adds it to a parent, looks up
 * each required child by id in a fixed order and passes them to the constructor, which only stores
 * them. getRoot hands back the LinearLayout root as the screen's content view.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;


/**
 * Binding for the social login: a LinearLayout root with the close icon, title and subtitle, the
 * Facebook, Google and e-mail buttons, the register link and "later", all required.
 */
public final class LoginRsFragmentBinding implements ViewBinding {
    public final @NonNull LinearLayout rootView;

    public final @NonNull ImageView ivClose;

    public final @NonNull TextView tvTitleLogin;

    public final @NonNull TextView tvSubtitleLogin;

    public final @NonNull AppCompatButton btFacebook;

    public final @NonNull AppCompatButton btGoogle;

    public final @NonNull AppCompatButton btLogin;

    public final @NonNull TextView tvRegister;

    public final @NonNull TextView tvLater;

    public LoginRsFragmentBinding(final @NonNull LinearLayout rootView,
            final @NonNull ImageView ivClose, final @NonNull TextView tvTitleLogin,
            final @NonNull TextView tvSubtitleLogin, final @NonNull AppCompatButton btFacebook,
            final @NonNull AppCompatButton btGoogle, final @NonNull AppCompatButton btLogin,
            final @NonNull TextView tvRegister, final @NonNull TextView tvLater) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvTitleLogin = tvTitleLogin;
        this.tvSubtitleLogin = tvSubtitleLogin;
        this.btFacebook = btFacebook;
        this.btGoogle = btGoogle;
        this.btLogin = btLogin;
        this.tvRegister = tvRegister;
        this.tvLater = tvLater;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull LoginRsFragmentBinding inflate(
            @NonNull final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // Passing parent supplies layout params, while attachToRoot false makes inflate return the
        // layout's own root instead of parent, which the LinearLayout cast below relies on;
        // attached true requires a non-null parent, since addView is called on it.
        final View root = inflater.inflate(R.layout.login_rs_fragment, parent, false);
        if (attached) {
            parent.addView(root);
        }
        // The first missing view is named in the exception.
        final int[] ids = {R.id.ivClose, R.id.tvTitleLogin, R.id.tvSubtitleLogin, R.id.btFacebook,
                R.id.btGoogle, R.id.btLogin, R.id.tvRegister, R.id.tvLater};
        final View[] views = new View[ids.length];
        // Each ids entry fills the views slot of the same index, and that order matches the
        // constructor's parameters after the root; if tvRegister is absent, the loop stops at i =
        // 6 after slots 0 to 5 were found, and the message ends in package:id/tvRegister form.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                final String missingId = root.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The casts run only after every lookup succeeded, so a view of the wrong type surfaces as
        // ClassCastException rather than the missing-view message.
        return new LoginRsFragmentBinding((LinearLayout) root, (ImageView) views[0],
                (TextView) views[1], (TextView) views[2], (AppCompatButton) views[3],
                (AppCompatButton) views[4], (AppCompatButton) views[5], (TextView) views[6],
                (TextView) views[7]);
    }
}
