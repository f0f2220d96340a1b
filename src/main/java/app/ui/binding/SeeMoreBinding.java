package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the see-more row (detail_podcast_fragment_see_more). SeeMoreAdapter looks the views
 * up itself; both holders share it.
 */
public final class SeeMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSeeMore;

  @NonNull
  public final TextView tvSeeMore;

  public SeeMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clSeeMore,
      @NonNull TextView tvSeeMore) {
    this.rootView = rootView;
    this.clSeeMore = clSeeMore;
    this.tvSeeMore = tvSeeMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
