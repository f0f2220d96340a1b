/*
 * Inflates the audio section layout detached from its parent and wraps the constraint root, its
 * list and its header title in a binding. The list is looked up first and the header second; the
 * first missing one aborts with an exception naming its resource.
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


public final class RecyclerAudioBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull RecyclerView recyclerView;

    public final @NonNull TextView headerTitle;

    public RecyclerAudioBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull RecyclerView recyclerView, final @NonNull TextView headerTitle) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.headerTitle = headerTitle;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull RecyclerAudioBinding inflate(final @NonNull LayoutInflater inflater,
            final ViewGroup parent) {
        // attachToRoot false keeps the layout's own root as the return value, which the
        // ConstraintLayout cast below needs.
        final View root = inflater.inflate(R.layout.recycler_audio, parent, false);
        // id holds the view being sought, so the error reports the right one; for example, a found
        // rvAudio with a missing header leaves id at tvComponentHeaderTitleAudio.
        int id = R.id.rvAudio;
        final RecyclerView recyclerView =
                (RecyclerView) ViewBindings.findChildViewById(root, R.id.rvAudio);
        if (recyclerView != null) {
            id = R.id.tvComponentHeaderTitleAudio;
            final TextView header = (TextView) ViewBindings.findChildViewById(root, R.id.tvComponentHeaderTitleAudio);
            if (header != null) {
                return new RecyclerAudioBinding((ConstraintLayout) root, recyclerView, header);
            }
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
