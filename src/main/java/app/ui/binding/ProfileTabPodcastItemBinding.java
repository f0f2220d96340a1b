/*
 * Inflates the unselected podcast tab item and keeps its root and title view. kind records which
 * root type the binding holds, and getRoot casts to that type before returning it. inflate always
 * builds kind 1 with a LinearLayout root, so getRoot takes the default branch. A missing title
 * view stops inflation with an exception naming it.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;


public final class ProfileTabPodcastItemBinding implements ViewBinding {
  // 0: root is a ConstraintLayout, otherwise a LinearLayout.
  public final int kind;

  @NonNull
  public final ViewGroup rootView;

  /**
   * Typed as View although inflate stores an AppCompatTextView here, so callers must cast before
   * setting text.
   */
  @NonNull
  public final View titleText;

  /**
   * kind must match the actual root type: with kind 0, getRoot casts to ConstraintLayout, and with
   * any other value it casts to LinearLayout. A mismatch throws ClassCastException when getRoot is
   * called, not here.
   */
  public ProfileTabPodcastItemBinding(int kind, @NonNull View titleText,
      @NonNull ViewGroup rootView) {
    this.kind = kind;
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (kind) {
      case 0: {
        ConstraintLayout rootView = (ConstraintLayout) this.rootView;
        return rootView;
      }
      default: {
        LinearLayout rootView = (LinearLayout) this.rootView;
        return rootView;
      }
    }
  }

  /**
   * No parent is passed, so the inflated root gets no layout params from a parent, and the caller
   * must supply them when adding it.
   */
  @NonNull
  public static ProfileTabPodcastItemBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.profile_tab_item_podast_unselected, null, false);
    int id;
    missingId: {
      id = R.id.tvTabPodcastTitle;
      AppCompatTextView tvTabPodcastTitle = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (tvTabPodcastTitle == null) {
        break missingId;
      }

      // The hard-coded 1 selects the LinearLayout branch in getRoot, which matches the cast
      // applied to root here.
      return new ProfileTabPodcastItemBinding(1, tvTabPodcastTitle, (LinearLayout) root);
    }
    // id holds tvTabPodcastTitle's ID, the only lookup that can fail.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
