/*
 * Inflates the news section layout without attaching it and wraps the constraint root, its list
 * and its header title in a binding. The list is sought first and the header second; the first
 * absent view ends the method with an exception naming its resource.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;


public final class RecyclerNewsBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull RecyclerView recyclerView;

    public final @NonNull TextView headerTitle;

    public RecyclerNewsBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull RecyclerView recyclerView, final @NonNull TextView headerTitle) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.headerTitle = headerTitle;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull RecyclerNewsBinding inflate(final @NonNull LayoutInflater inflater,
            final ViewGroup parent) {
        // With attachToRoot false the returned view is the layout's own root, which the
        // ConstraintLayout cast below depends on; the parent only contributes layout parameters.
        final View root = inflater.inflate(R.layout.recycler_news, parent, false);
        // id follows the lookup in progress; for example, a found rvNews with a missing header
        // leaves id at tvComponentHeaderTitleNews for the message.
        int id = R.id.rvNews;
        final RecyclerView recyclerView =
                (RecyclerView) ViewBindings.findChildViewById(root, R.id.rvNews);
        if (recyclerView != null) {
            id = R.id.tvComponentHeaderTitleNews;
            final TextView header = (TextView) ViewBindings.findChildViewById(root, R.id.tvComponentHeaderTitleNews);
            if (header != null) {
                return new RecyclerNewsBinding((ConstraintLayout) root, recyclerView, header);
            }
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
