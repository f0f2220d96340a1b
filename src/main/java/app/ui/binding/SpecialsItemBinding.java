/*
 * Holds the six views of one specials row as final references: the root, the row's own layout, the
 * image and three texts. The adapter can then fill them without looking them up again. No lookup
 * or check happens here, and getRoot returns the outermost layout for the holder to display.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Row of a specials component; the adapter finds every view and passes it in.
 */
public final class SpecialsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRootSpecialComponent;

  @NonNull
  public final ImageView ivSpecial;

  @NonNull
  public final TextView tvDescriptionTitleSpecials;

  @NonNull
  public final TextView tvSpecialTitle;

  @NonNull
  public final TextView tvSubtitleSpecial;

  public SpecialsItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRootSpecialComponent, @NonNull ImageView ivSpecial, @NonNull TextView tvDescriptionTitleSpecials, @NonNull TextView tvSpecialTitle, @NonNull TextView tvSubtitleSpecial) {
    this.rootView = rootView;
    this.clRootSpecialComponent = clRootSpecialComponent;
    this.ivSpecial = ivSpecial;
    this.tvDescriptionTitleSpecials = tvDescriptionTitleSpecials;
    this.tvSpecialTitle = tvSpecialTitle;
    this.tvSubtitleSpecial = tvSubtitleSpecial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
