/*
 * Inflates the recycler_podcast_audio layout, finds its list and header title by id, and holds
 * them with the root, which here is a LinearLayout. A missing child aborts with its resource name.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisaradio.replicapp.loscuarenta.R;

public final class RecyclerPodcastAudioBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;

    public final RecyclerView podcastAudioRecycler;

    public final TextView headerTitle;

    public RecyclerPodcastAudioBinding(LinearLayout rootView, RecyclerView podcastAudioRecycler, TextView headerTitle) {
        this.rootView = rootView;
        this.podcastAudioRecycler = podcastAudioRecycler;
        this.headerTitle = headerTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RecyclerPodcastAudioBinding inflate(LayoutInflater inflater, ViewGroup parent){

        // The parent only supplies layout params; the view is not attached to it.
        View view = inflater.inflate(R.layout.recycler_podcast_audio, parent, false);

        // Holds the last id tried. If rvPodcastAudio is found but the title is not, the message
        // names tvComponentHeaderTitlePodcastAudio.
        int id;
        RecyclerView podcastRecycler = (RecyclerView) ViewBindings.findChildViewById(view, id = R.id.rvPodcastAudio);
        if (podcastRecycler != null) {
            TextView headerTitle = (TextView) ViewBindings.findChildViewById(view, id = R.id.tvComponentHeaderTitlePodcastAudio);
            if (headerTitle != null) {
                // Unlike the other list bindings, the root is cast to LinearLayout, so the layout
                // must use one.
                return new RecyclerPodcastAudioBinding((LinearLayout) view, podcastRecycler, headerTitle);
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
