/*
 * View binding for a panel whose RelativeLayout root holds one AppCompatButton; getRoot hands back
 * that root, and the button is exposed for listeners.
 */
package app.ui3;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

public final class PanelBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final AppCompatButton button;

    public PanelBinding(RelativeLayout rootView, AppCompatButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
