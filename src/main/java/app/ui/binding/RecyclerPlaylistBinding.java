/*
 * Inflates the recycler_playlist layout, looks up the list and its header title by id, and returns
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

public final class RecyclerPlaylistBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView playlistRecycler;

    public final TextView headerTitle;

    public RecyclerPlaylistBinding(ConstraintLayout rootView, RecyclerView playlistRecycler, TextView headerTitle) {
        this.rootView = rootView;
        this.playlistRecycler = playlistRecycler;
        this.headerTitle = headerTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RecyclerPlaylistBinding inflate(LayoutInflater inflater, ViewGroup parent){

        // The parent only supplies layout params; the view is not attached to it.
        View view = inflater.inflate(R.layout.recycler_playlist, parent, false);

        // Holds the last id tried. If rvPlaylist is found but the title is not, the message names
        // tvComponentHeaderTitlePlaylist.
        int id;
        RecyclerView playlistRecycler = (RecyclerView) ViewBindings.findChildViewById(view, id = R.id.rvPlaylist);
        if (playlistRecycler != null) {
            TextView headerTitle = (TextView) ViewBindings.findChildViewById(view, id = R.id.tvComponentHeaderTitlePlaylist);
            if (headerTitle != null) {
                // The root must be a ConstraintLayout or this cast fails.
                return new RecyclerPlaylistBinding((ConstraintLayout) view, playlistRecycler, headerTitle);
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
