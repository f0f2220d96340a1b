/*
 * Inflates the header_audio layout, finds each required child by id and fails fast if any is
 * missing, then holds the found views as fields for the caller to fill. The nested checks run in a
 * fixed order and keep the last id tried, so the error names the first view that was not found.
 * getRoot returns the layout's root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.prisaradio.replicapp.loscuarenta.R;

public final class HeaderAudioBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout itemHeaderLayout;

    public final ConstraintLayout principalLayout;

    public final ImageView artistImage;

    public final TextView headerTitle;

    public final TextView audioTitle;

    public HeaderAudioBinding(ConstraintLayout rootView, ConstraintLayout itemHeaderLayout, ConstraintLayout principalLayout, ImageView artistImage, TextView headerTitle, TextView audioTitle) {
        this.rootView = rootView;
        this.itemHeaderLayout = itemHeaderLayout;
        this.principalLayout = principalLayout;
        this.artistImage = artistImage;
        this.headerTitle = headerTitle;
        this.audioTitle = audioTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HeaderAudioBinding inflate(LayoutInflater inflater, ViewGroup parent){

        // Passing false applies the parent's layout params but does not attach the view; the
        // caller adds it.
        View view = inflater.inflate(R.layout.header_audio, parent, false);

        // Each lookup stores its id here before the result is checked, so at the throw it holds
        // the id of the view that came back null. For example, if tvAudioTitleHeader is missing,
        // the message names that id.
        int id;
        // The clHead and cvHeaderAudio views must exist for inflation to succeed, though neither
        // is kept in a field.
        ConstraintLayout cLHead = (ConstraintLayout) ViewBindings.findChildViewById(view, id = R.id.clHead);
        if (cLHead != null) {
            ConstraintLayout itemHeaderLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id = R.id.clItemHeaderMusicAudio);
            if (itemHeaderLayout != null) {
                ConstraintLayout principalLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id = R.id.clPrincipalAudio);
                if (principalLayout != null) {
                    MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(view, id = R.id.cvHeaderAudio);
                    if (cardView != null) {
                        ImageView artistImage = (ImageView) ViewBindings.findChildViewById(view, id = R.id.ivArtistAudioHeader);
                        if (artistImage != null) {
                            TextView headerTitle = (TextView) ViewBindings.findChildViewById(view, id = R.id.tvAudioTitleHeader);
                            if (headerTitle != null) {
                                TextView audioTitle = (TextView) ViewBindings.findChildViewById(view, id = R.id.tvTitleAudio);
                                if (audioTitle != null) {
                                    // Casts the root to ConstraintLayout; a layout with another
                                    // root type would throw ClassCastException here.
                                    return new HeaderAudioBinding((ConstraintLayout) view, itemHeaderLayout, principalLayout, artistImage, headerTitle, audioTitle);
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
