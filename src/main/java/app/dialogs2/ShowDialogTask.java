/*
 * Runnable that builds the dialog from its provider only when run, then shows it under the tag
 * through the activity's support fragment manager; a provider result that is not a DialogFragment
 * makes the cast throw ClassCastException.
 */
package app.dialogs2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function0;

public final class ShowDialogTask implements Runnable {

    public final AppCompatActivity activity;
    public final String tag;
    public final Function0 fragmentProvider;

    public ShowDialogTask(AppCompatActivity activity, String tag, Function0 fragmentProvider) {
        this.activity = activity;
        this.tag = tag;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public final void run() {
        ((DialogFragment) this.fragmentProvider.invoke()).show(this.activity.getSupportFragmentManager(), this.tag);
    }
}
