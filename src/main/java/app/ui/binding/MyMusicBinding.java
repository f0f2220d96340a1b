/*
 * Inflates the my-music fragment layout, optionally adds it to parent, then checks five child ids
 * in order. Only the empty-state container and the expandable music list are kept. The first
 * missing id ends the method with a NullPointerException that names it.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;

public final class MyMusicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmptyState;

  @NonNull
  public final ExpandableListView evMusicList;

  public MyMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmptyState, @NonNull ExpandableListView evMusicList) {
    this.rootView = rootView;
    this.clEmptyState = clEmptyState;
    this.evMusicList = evMusicList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MyMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false and added afterwards, so it joins parent before
    // the child checks run, and a missing child still throws after the root is attached. With
    // attachToParent true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.my_music_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Reassigned before each lookup so the error path reports the failing id.
    int id;
    missingId: {
      id = R.id.clMusicEmptyState;
      ConstraintLayout clMusicEmptyState = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clMusicEmptyState == null) {
        break missingId;
      }

      id = R.id.evMyMusicList;
      ExpandableListView evMyMusicList = (ExpandableListView) ViewBindings.findChildViewById(root, id);
      if (evMyMusicList == null) {
        break missingId;
      }

      // ivMusicEmptyState, tvFavourite and tvMusicEmptyState must exist but are not stored.
      id = R.id.ivMusicEmptyState;
      AppCompatImageView ivMusicEmptyState = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (ivMusicEmptyState == null) {
        break missingId;
      }

      id = R.id.tvFavourite;
      TextView tvFavourite = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvFavourite == null) {
        break missingId;
      }

      id = R.id.tvMusicEmptyState;
      TextView tvMusicEmptyState = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMusicEmptyState == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all checks pass.
      return new MyMusicBinding((ConstraintLayout) root, clMusicEmptyState, evMyMusicList);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
