/*
 * Inflates my_podcasts_fragment and can attach it to the parent. It then verifies four children
 * and keeps the empty-state container and the expandable podcast list. Attaching happens before
 * any lookup, so a missing view throws after the root has already been added to parent. The
 * empty-state image and text only have to exist and are not stored.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;


public final class MyPodcastsFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyStateContainer;

  @NonNull
  public final ExpandableListView podcastList;

  public MyPodcastsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyStateContainer, @NonNull ExpandableListView podcastList) {
    this.rootView = rootView;
    this.emptyStateContainer = emptyStateContainer;
    this.podcastList = podcastList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static MyPodcastsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the inflated layout as the
    // returned root. Passing true to inflate would have made inflate return the parent instead.
    View root = inflater.inflate(R.layout.my_podcasts_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.clPodcastEmptyState;
      ConstraintLayout clPodcastEmptyState = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clPodcastEmptyState == null) {
        break missingId;
      }

      id = R.id.evMyPodcastList;
      ExpandableListView evMyPodcastList = (ExpandableListView) ViewBindings.findChildViewById(root, id);
      if (evMyPodcastList == null) {
        break missingId;
      }

      // ivPodcastEmptyState and tvPodcastEmptyState are checked for presence only.
      id = R.id.ivPodcastEmptyState;
      ImageView ivPodcastEmptyState = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivPodcastEmptyState == null) {
        break missingId;
      }

      id = R.id.tvPodcastEmptyState;
      TextView tvPodcastEmptyState = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPodcastEmptyState == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one.
      return new MyPodcastsFragmentBinding((ConstraintLayout) root, clPodcastEmptyState,
          evMyPodcastList);
    }
    // Reached only after a failed lookup, and it names that view's resource.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
