/*
 * Inflates the recycler_podcast layout, looks up the list and its header title by id, and returns
 * them bundled with the root. If either is missing, it throws with the missing view's resource
 * name.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prisaradio.replicapp.loscuarenta.R;

public final class RecyclerPodcastBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView podcastRecycler;

    public final TextView headerTitle;

    public RecyclerPodcastBinding(ConstraintLayout rootView, RecyclerView podcastRecycler, TextView headerTitle) {
        this.rootView = rootView;
        this.podcastRecycler = podcastRecycler;
        this.headerTitle = headerTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RecyclerPodcastBinding inflate(LayoutInflater inflater, ViewGroup parent){

        // The parent only supplies layout params; the view is not attached to it.
        View view = inflater.inflate(R.layout.recycler_podcast, parent, false);

        // Holds the last id tried. If rvPodcast is found but the title is not, the message names
        // tvComponentHeaderTitlePodcast.
        int id;
        RecyclerView podcastRecycler = (RecyclerView) ViewBindings.findChildViewById(view, id = R.id.rvPodcast);
        if (podcastRecycler != null) {
            TextView headerTitle = (TextView) ViewBindings.findChildViewById(view, id = R.id.tvComponentHeaderTitlePodcast);
            if (headerTitle != null) {
                // The root must be a ConstraintLayout or this cast fails.
                return new RecyclerPodcastBinding((ConstraintLayout) view, podcastRecycler, headerTitle);
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
