/*
 * View binding for a RelativeLayout row holding one AppCompatButton; getRoot returns the stored
 * root for attaching, and the button is exposed for wiring.
 */
package app.ui3;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

public final class ButtonRowBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final AppCompatButton button;

    public ButtonRowBinding(RelativeLayout rootView, AppCompatButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
