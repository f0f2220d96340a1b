/*
 * Inflates the download space layout and checks that its select button, list and title all exist
 * before wrapping the scroll view root and the button in a binding. The lookups run in a fixed
 * order, and the first one that fails ends the method with an exception naming that view's
 * resource.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;


public final class DownloadSpaceFragmentBinding implements ViewBinding {
    public final @NonNull NestedScrollView rootView;

    public final @NonNull AppCompatButton button;

    public DownloadSpaceFragmentBinding(final @NonNull NestedScrollView rootView,
            final @NonNull AppCompatButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull DownloadSpaceFragmentBinding inflate(
            final @NonNull LayoutInflater inflater, final ViewGroup parent, final boolean attached) {
        // Passing attachToRoot false returns the layout's own root rather than the parent, which
        // the NestedScrollView cast below relies on; when attached is true the root is added to
        // the parent by hand.
        final View root = inflater.inflate(R.layout.download_space_fragment, parent, false);
        if (attached) {
            parent.addView(root);
        }
        // id is set to the view about to be looked up, so when a lookup returns null it still
        // holds that view's ID; for example, if the button is found but the list is not, the error
        // names rvDownloadSpaceList.
        int id = R.id.bMaximumSizeDialogSelect;
        final AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(root, R.id.bMaximumSizeDialogSelect);
        if (button != null) {
            id = R.id.rvDownloadSpaceList;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rvDownloadSpaceList);
            if (recyclerView != null) {
                id = R.id.tvDownloadSpaceTitle;
                final AppCompatTextView tvDownloadSpaceTitle =
                        (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tvDownloadSpaceTitle);
                if (tvDownloadSpaceTitle != null) {
                    return new DownloadSpaceFragmentBinding((NestedScrollView) root, button);
                }
            }
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
