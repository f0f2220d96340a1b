/*
 * Inflates the event header layout and binds it. Each required child id is looked up in a fixed
 * order, and the first one not found aborts with a NullPointerException carrying that id's
 * resource name. Some views are only checked for presence and then dropped: clHead, cvHeaderEvent
 * and the date and place icons. The rest are passed to the constructor, several under shorter
 * field names than their ids. The inflated root must be a ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.prisaradio.replicapp.loscuarenta.R;

public final class EventHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItemHeaderMusicEvent;

  @NonNull
  public final ConstraintLayout clPrincipalEvent;

  @NonNull
  public final ImageView ivArtist;

  @NonNull
  public final TextView tvEventDate;

  @NonNull
  public final TextView tvEventPlace;

  @NonNull
  public final TextView tvEventsTitle;

  @NonNull
  public final TextView tvTitleEvent;

  public EventHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemHeaderMusicEvent, @NonNull ConstraintLayout clPrincipalEvent,
      @NonNull ImageView ivArtist, @NonNull TextView tvEventDate, @NonNull TextView tvEventPlace,
      @NonNull TextView tvEventsTitle, @NonNull TextView tvTitleEvent) {
    this.rootView = rootView;
    this.clItemHeaderMusicEvent = clItemHeaderMusicEvent;
    this.clPrincipalEvent = clPrincipalEvent;
    this.ivArtist = ivArtist;
    this.tvEventDate = tvEventDate;
    this.tvEventPlace = tvEventPlace;
    this.tvEventsTitle = tvEventsTitle;
    this.tvTitleEvent = tvTitleEvent;
  }

  @NonNull
  public static EventHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the view is not added to parent, and parent, if given, only
    // supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.header_event, parent, false);
    // id is reassigned before each lookup, so when the block is left early it still holds the id
    // that failed.
    int id;
    // Each break jumps past the return to the error lines after the block, so only a run where
    // every lookup succeeds reaches the constructor.
    missingId: {
      // clHead must exist but is not stored.
      id = R.id.clHead;
      ConstraintLayout clHead = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.clItemHeaderMusicEvent;
      ConstraintLayout clItemHeaderMusicEvent = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clItemHeaderMusicEvent == null) {
        break missingId;
      }

      id = R.id.clPrincipalEvent;
      ConstraintLayout clPrincipalEvent = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clPrincipalEvent == null) {
        break missingId;
      }

      // Presence check only, and the card view is not kept.
      id = R.id.cvHeaderEvent;
      MaterialCardView cvHeaderEvent = (MaterialCardView) ViewBindings.findChildViewById(root, id);
      if (cvHeaderEvent == null) {
        break missingId;
      }

      id = R.id.ivArtistEventsHeader;
      ImageView ivArtist = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivArtist == null) {
        break missingId;
      }

      // Both icon views, date and place, are required but not stored.
      id = R.id.ivEventsDateHeader;
      ImageView ivEventsDateHeader = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivEventsDateHeader == null) {
        break missingId;
      }

      id = R.id.ivEventsPlaceHeader;
      ImageView ivEventsPlaceHeader = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivEventsPlaceHeader == null) {
        break missingId;
      }

      id = R.id.tvEventDateHeader;
      TextView tvEventDateHeader = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvEventDateHeader == null) {
        break missingId;
      }

      id = R.id.tvEventPlaceHeader;
      TextView tvEventPlaceHeader = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvEventPlaceHeader == null) {
        break missingId;
      }

      id = R.id.tvEventsTitleHeader;
      TextView tvEventsTitleHeader = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvEventsTitleHeader == null) {
        break missingId;
      }

      id = R.id.tvTitleEvent;
      TextView tvTitleEvent = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitleEvent == null) {
        break missingId;
      }

      // Field mapping: ivArtistEventsHeader becomes ivArtist, tvEventDateHeader becomes
      // tvEventDate, tvEventPlaceHeader becomes tvEventPlace and tvEventsTitleHeader becomes
      // tvEventsTitle. The root cast throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new EventHeaderBinding((ConstraintLayout) root, clItemHeaderMusicEvent,
          clPrincipalEvent, ivArtist, tvEventDateHeader, tvEventPlaceHeader, tvEventsTitleHeader,
          tvTitleEvent);
    }
    // getResourceName yields the full package:type/entry name, so for a missing tvTitleEvent the
    // message ends with id/tvTitleEvent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
